/*
 * Sends package broadcasts to the uninstall receiver and checks which ApkEvent each one posts,
 * using a subscriber on the default EventBus. Whole installs, replacements and removals post one
 * event each. The halves of an update and broadcasts without package data post none.
 */
package com.peltedex.clean.view.advance.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.wikiopen.obf.ApkEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnInstallReceiverTest {
    public Context context = RuntimeEnvironment.getApplication();
    /**
     * Each event is recorded as its type, then its data string, in order of arrival.
     */
    public List<String> events = new ArrayList<>();

    @Subscribe
    public void onApkEvent(ApkEvent event) {
        events.add(event.type + " " + event.packageName);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * The default bus is process-wide, so the test object is unregistered to keep it from
     * receiving events in later tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    // Robolectric drops a manifest receiver's <data>, so the broadcast is addressed to the class.
    private void send(String action, String packageName, boolean replacing) {
        Intent intent = new Intent(action).setClass(context, UnInstallReceiver.class)
                .putExtra(Intent.EXTRA_REPLACING, replacing);
        // A null name leaves the intent without data, the case the second test checks.
        if (packageName != null) intent.setData(Uri.parse("package:" + packageName));
        context.sendBroadcast(intent);
        // Runs the queued broadcast delivery on the main looper so that any event is posted before
        // send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void packageChangesPostApkEvents() {
        // Resolves a real package-added intent with data against the manifest, to check that
        // exactly this receiver is declared for it.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.one")), 0);
        assertEquals(1, receivers.size());
        assertEquals(UnInstallReceiver.class.getName(), receivers.get(0).activityInfo.name);

        send(Intent.ACTION_PACKAGE_ADDED, "org.example.one", false);
        send(Intent.ACTION_PACKAGE_REPLACED, "org.example.two", true);
        send(Intent.ACTION_PACKAGE_REMOVED, "org.example.two", false);
        // The data string keeps its package: scheme, and events arrive in send order.
        assertEquals("[add package:org.example.one, replace package:org.example.two, "
                + "remove package:org.example.two]", events.toString());
    }

    @Test
    public void halvesOfAnUpdateAndBroadcastsWithoutDataPostNothing() {
        // Removed and added with replacing true are the two halves of an update; replaced without
        // replacing is also expected to post nothing.
        send(Intent.ACTION_PACKAGE_REMOVED, "org.example.one", true);
        send(Intent.ACTION_PACKAGE_ADDED, "org.example.one", true);
        send(Intent.ACTION_PACKAGE_REPLACED, "org.example.one", false);
        send(Intent.ACTION_PACKAGE_ADDED, null, false);
        assertTrue(events.isEmpty());
    }
}
