/*
 * Applies a typeface from FontUtils by style number and can switch between two text sizes so the
 * text fits the width. Attributes are read once at construction; with autoFit on, the size is
 * picked again after measuring, on width change and on text change.
 */
package com.peltedex.clean.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.wikiopen.obf.FontUtils;
import com.wikiopen.obf.R;

/**
 * Auto fit width, and support custom font
 */
@SuppressLint("AppCompatCustomView")
public class FTextView extends TextView {
    public int fontType = -1;
    /**
     * Defaults are raw pixels, applied with COMPLEX_UNIT_PX when the size attributes are absent.
     */
    public int smallTextSize = 50;
    public int largeTextSize = 70;
    public boolean autoFit = false;
    public boolean forceFont = false;
    public TextPaint measurePaint;

    public FTextView(Context context) {
        this(context, null, 0);
    }

    public FTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Returning here skips setFontType, so a view built in code gets no custom font until
        // setFontType is called.
        if (attrs == null) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FTextView);
        int fontStyle = 1;
        // getIndexCount covers only the attributes that are set, so the rest keep their field
        // defaults.
        for (int i = 0, count = ta.getIndexCount(); i < count; ++i) {
            int attr = ta.getIndex(i);
            // Font style defaults to 1 when the attribute is absent.
            if (attr == R.styleable.FTextView_ftFontStyle) {
                fontStyle = ta.getInteger(attr, 1);
            } else if (attr == R.styleable.FTextView_ftAutoFit) {
                autoFit = ta.getBoolean(attr, autoFit);
            } else if (attr == R.styleable.FTextView_ftSmallTextSize) {
                smallTextSize = ta.getDimensionPixelSize(attr, smallTextSize);
            } else if (attr == R.styleable.FTextView_ftLargeTextSize) {
                largeTextSize = ta.getDimensionPixelSize(attr, largeTextSize);
            } else if (attr == R.styleable.FTextView_ftForceFont) {
                forceFont = ta.getBoolean(attr, false);
            }
        }
        ta.recycle();
        // Applied after the loop so ftForceFont is known whatever its position among the
        // attributes.
        setFontType(fontStyle);
    }

    public int getFontType() {
        return fontType;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (autoFit && length() > 0) {
            this.fitTextSize(getText().toString(), getMeasuredWidth());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && autoFit && length() > 0) {
            this.fitTextSize(getText().toString(), w);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (autoFit && length() > 0) {
            this.fitTextSize(text.toString(), getWidth());
        }
    }

    /**
     * Picks between two sizes only: largeTextSize if the text fits at that size, otherwise
     * smallTextSize.
     */
    private void fitTextSize(String text, int maxWidth) {
        maxWidth -= getPaddingLeft() + getPaddingRight();
        // Before layout getWidth is 0, so text set then leaves the size alone.
        if (maxWidth <= 0) return;
        if (measurePaint == null) {
            measurePaint = new TextPaint();
        }
        // Copying the current paint makes the measurement use the view's typeface, with only the
        // size swapped to the large one.
        measurePaint.set(getPaint());
        measurePaint.setTextSize(largeTextSize);
        float textWidth = measurePaint.measureText(text);
        // E.g. width 300 with 10 px padding per side leaves 280; text 300 px wide at the large
        // size gets the small size, which is not checked to fit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textWidth >= maxWidth ? smallTextSize : largeTextSize);
    }

    public void setFontType(int fontStyle) {
        // fontType starts at -1 so the first call proceeds; it changes only when a typeface is
        // applied, so a failed call can be retried.
        if (fontStyle == fontType) {
            return;
        }
        if (forceFont || FontUtils.isCustomFontEnabled(getContext())) {
            Typeface tf = FontUtils.getTypeface(fontStyle);
            if (tf != null) {
                setIncludeFontPadding(false);//Remove extra font padding
                setTypeface(tf);
                fontType = fontStyle;
            }
        }
    }
}
