package com.wikiopen.obf;

import android.animation.ValueAnimator;

/**
 * An int animation that reports every frame to its update listeners.
 */
public class IntAnimator extends BaseAnimator {
    public interface UpdateListener {
        void onUpdate(IntAnimator animator);
    }

    public static IntAnimator ofInt(int[] values) {
        IntAnimator intAnimator = new IntAnimator();
        intAnimator.animator = ValueAnimator.ofInt(values);
        return intAnimator;
    }

    public void addUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate(IntAnimator.this);
            }
        });
    }

    public int getAnimatedValue() {
        return (Integer) animator.getAnimatedValue();
    }
}
