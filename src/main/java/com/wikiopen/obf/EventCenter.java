package com.wikiopen.obf;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event hub: posts go to EventBus's default bus.
 */
public class EventCenter {
    /**
     * Built eagerly and holds no state. Subscribers register on EventBus.getDefault() to receive
     * posts.
     */
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
