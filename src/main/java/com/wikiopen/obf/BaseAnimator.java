package com.wikiopen.obf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * An animation handed on to ValueAnimator; repeat count and mode take ValueAnimator's values.
 */
public class BaseAnimator {
    public interface Listener {
        void onEnd(BaseAnimator animator);
    }

    public ValueAnimator animator;

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addListener(final Listener listener) {
        if (listener == null) return;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd(BaseAnimator.this);
            }
        });
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
