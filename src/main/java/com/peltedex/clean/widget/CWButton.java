/*
 * Draws circles that grow from the button's center and fade, under its text. startRipples starts a
 * self-reposting runnable that adds a Ripple each rippleInterval while running is true.
 * drawRipples draws live ripples, drops expired ones and keeps redrawing until none remain. The
 * button is its own click listener: a click stops the ripples and then calls the listener from
 * setUserClickListener, so setOnClickListener would replace that.
 */
package com.peltedex.clean.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;

import com.wikiopen.obf.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CWButton extends Button implements View.OnClickListener {

    public Interpolator interpolator = new AccelerateInterpolator();
    public float startRadius = 0;
    public float radiusScale = 0.95F;
    public float maxRadius = 0;
    public long rippleDuration = 2000;
    public int rippleInterval = 1000;

    public List<Ripple> ripples = new ArrayList<>();
    public boolean running;
    public Runnable rippleRunnable = new Runnable() {
        @Override
        public void run() {
            // Checking running ends the loop at the next tick after stopRipples.
            if (running) {
                addRipple();
                postDelayed(rippleRunnable, rippleInterval);
            }
        }
    };

    public Paint ripplePaint;
    public static final int DEFAULT_COLOR = 0xFFFF0000;

    public long lastRippleTime;

    public CWButton(Context context) {
        this(context, null);
    }

    public CWButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        this.ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ripplePaint.setStyle(Paint.Style.FILL);

        // The interval default here (2000) differs from the field default (1000).
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CWButton);
        // Both radii fall back to 0, which onSizeChanged later replaces; duration defaults to 2000
        // ms.
        maxRadius = array.getDimension(R.styleable.CWButton_cwMaxRadius, 0);
        startRadius = array.getDimension(R.styleable.CWButton_cwStartRadius, 0);
        rippleDuration = array.getInt(R.styleable.CWButton_cwRippleDuration, 2000);
        rippleInterval = array.getInt(R.styleable.CWButton_cwRippleInterval, 2000);
        ripplePaint.setColor(array.getColor(R.styleable.CWButton_cwRippleColor, DEFAULT_COLOR));
        array.recycle();

        setOnClickListener(this);
    }

    public OnClickListener userClickListener;

    public void setUserClickListener(@Nullable View.OnClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    @Override
    public void onClick(View v) {
        stopRipples();
        if (userClickListener != null) {
            userClickListener.onClick(v);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawRipples(canvas);
        // Ripples are drawn before super.onDraw, so the text lands over them.
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A radius attribute above 1 is kept. Otherwise the radius is 95% of half the larger side.
        if (maxRadius <= 1) {
            int largerSide = Math.max(getWidth(), getHeight());
            // E.g. a 300 by 120 px button gets 0.95 * 300 / 2 = 142.5; once above 1 it stays on
            // later size changes.
            maxRadius = radiusScale * largerSide / 2;
        }

        if (startRadius <= 1) {
            startRadius = 0;
        }
    }

    public void setInterPolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    private void drawRipples(Canvas canvas) {
        Ripple ripple;
        Iterator<Ripple> iterator = ripples.iterator();
        while (iterator.hasNext()) {
            ripple = iterator.next();
            // A ripple expires rippleDuration ms after creation and is removed through the
            // iterator while looping.
            if (System.currentTimeMillis() - ripple.startTime < rippleDuration) {
                ripplePaint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.getRadius(), ripplePaint);
            } else {
                iterator.remove();
            }
        }
        if (ripples.size() > 0) {
            // Redrawing every 10 ms while ripples remain is what animates them.
            postInvalidateDelayed(10);
        }
    }

    public class Ripple {
        public long startTime = System.currentTimeMillis();

        public float getRadius() {
            // percent runs 0 to 1 over the ripple's life; with the default AccelerateInterpolator
            // (t squared), halfway gives startRadius plus a quarter of the span.
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / rippleDuration;
            return startRadius + interpolator.getInterpolation(percent) * (maxRadius - startRadius);
        }

        public int getAlpha() {
            // percent only reaches 0.3 here; with the default interpolator, alpha is 2 just under
            // 0.1, (0.2 - 0.01) * 255 = 48 at 0.1, and (0.2 - 0.09) * 255 = 28 at the end.
            float percent = (System.currentTimeMillis() - startTime) * 0.3f / rippleDuration;
            if (percent < 0.1f) {
                return (int) (interpolator.getInterpolation(percent) * 255);
            } else {
                return (int) ((0.2f - interpolator.getInterpolation(percent)) * 255);
            }
        }
    }

    private void addRipple() {
        long now = System.currentTimeMillis();
        // Keeps ripples at least rippleInterval ms apart even if the runnable fires sooner.
        if (now - lastRippleTime < rippleInterval) {
            return;
        }
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        this.invalidate();
        lastRippleTime = now;
    }

    public void startRipples() {
        if (!running) {
            running = true;
            // Running it directly adds the first ripple at once.
            rippleRunnable.run();
        }
    }

    public void stopRipples() {
        running = false;
        ripples.clear();
    }

    public void reset() {
        stopRipples();
        userClickListener = null;
    }
}
