/*
 * Draws a circular gauge: two moving wave fills are painted into an offscreen bitmap, masked into
 * a disc, and the percent is drawn as text on top. onSizeChanged must run before drawing, since
 * the bitmaps and the wave count come from the view size. startAnimation starts an endless
 * sideways wave sweep and, 300 ms later, a one-shot rise of the water line to the target percent.
 * Their listeners write the offsets, percent and waterLevel that each onDraw reads, and reset
 * stops both.
 */
package com.peltedex.clean.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.ConvertUtils;
import com.wikiopen.obf.R;

public class BSView extends View {
    public Context context;

    /**
     * Given in dp and converted to pixels in the constructor, e.g. 400 px at density 2; it is the
     * width of one wave cycle.
     */
    public int waveWidth = 200;
    public Paint frontWavePaint;
    public Path frontWavePath;
    public Paint backWavePaint;
    public Path backWavePath;
    public Paint circlePaint;
    public Paint innerCirclePaint;
    public Paint textPaint;
    public Paint outerCirclePaint;

    /**
     * Both bitmaps are viewHeight squares made on first draw and reused each frame; reset clears
     * them so the next draw makes them again.
     */
    public Bitmap circleBitmap;
    public Bitmap waveBitmap;
    public int viewHeight;
    public int viewWidth;
    /**
     * Starts far below the bitmap, so no water shows before the level animation's first update.
     */
    public int waterLevel = Integer.MAX_VALUE;
    public int waveCount;
    public LinearGradient waveGradient;

    /**
     * normalState picks the normal or over color set for both waves.
     */
    public int targetPercent = 1;
    public boolean normalState = true;
    public int percent = 0;

    public ValueAnimator waveAnimator;
    public ValueAnimator levelAnimator;
    public Handler levelHandler;


    public int frontOffset;
    public int backOffset;

    public BSView(Context context) {
        this(context, null);
    }

    /**
     * This constructor, also reached from the one-argument one, builds the paints and paths; the
     * three-argument one leaves them null, so drawing or startAnimation from it throws.
     */
    public BSView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BSView);
        this.context = context;
        frontWavePath = new Path();
        frontWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontWavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backWavePath = new Path();
        backWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backWavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        waveWidth = ConvertUtils.dp2px(waveWidth);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setFilterBitmap(true);
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setColor(ContextCompat.getColor(context, com.peltedex.clean.R.color.function_battery_inner_circle));
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setStrokeWidth(ConvertUtils.dp2px(10.0F));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textColor = typedArray.getColor(R.styleable.BSView_bsTextColor, Color.WHITE);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        int textSize = typedArray.getDimensionPixelOffset(R.styleable.BSView_bsTextSize, ConvertUtils.dp2px(50.0F));
        textPaint.setTextSize(textSize);
        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint.setColor(ContextCompat.getColor(context, com.peltedex.clean.R.color.function_battery_outer_circle));
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setStrokeWidth(ConvertUtils.dp2px(14.0F));
        typedArray.recycle();
    }

    public BSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(buildCircleBitmap(), 0, 0, null);
        // Text is centered in a viewHeight square; y subtracts descent and the negative ascent, so
        // with height 600, ascent -40 and descent 10 it is (600 - 10 + 40) / 2 = 315.
        canvas.drawText(percent + "%", (viewHeight - textPaint.measureText(percent + "%")) / 2,
                (viewHeight - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
    }

    /**
     * 绘制圆形区域，并把水波叠加在圆内
     */
    private Bitmap buildCircleBitmap() {
        if (circleBitmap == null)
            circleBitmap = Bitmap.createBitmap(viewHeight, viewHeight, Bitmap.Config.ARGB_8888);
        circleBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(circleBitmap);
        // The paint still carries SRC_IN from the previous frame, so the mode is cleared before
        // the disc is drawn.
        circlePaint.setXfermode(null);
        circlePaint.setStrokeWidth(3f);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The disc is inset by 20dp from the edge; a view under 40dp tall gives a negative radius.
        canvas.drawCircle(viewHeight / 2, viewHeight / 2, viewHeight / 2 - ConvertUtils.dp2px(20.0F), circlePaint);
        circlePaint.setStrokeWidth(1);
        circlePaint.setStyle(Paint.Style.FILL);
        // SRC_IN keeps the wave only where the disc has alpha, and where the wave bitmap is
        // transparent, above the water line, it clears the disc too.
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(buildWaveBitmap(), 0, 0, circlePaint);
        return circleBitmap;
    }

    /**
     * 创建水波
     */
    private Bitmap buildWaveBitmap() {
        if (waveBitmap == null)
            waveBitmap = Bitmap.createBitmap(viewHeight, viewHeight, Bitmap.Config.ARGB_8888);
        waveBitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(waveBitmap);

        backWavePath.reset();
        frontWavePath.reset();

        // Each loop pass adds one waveWidth-wide cycle of two quadratic curves that end back on
        // the water line.
        backWavePath.moveTo(0, waterLevel);
        frontWavePath.moveTo(0, waterLevel);

        //波峰
        for (int i = 0; i < waveCount; i++) {
            //画后波
            backWavePath.quadTo(-waveWidth * 3 / 4.0F + i * waveWidth + backOffset, waterLevel - (40.0F + i * 6),
                    -waveWidth / 2.0F + i * waveWidth + backOffset, waterLevel);
            // A quadratic curve bulges half as far as its control point, so cycle i swings 20 + 3i
            // raw pixels, e.g. 20 px for the first cycle and 26 px for the third.
            backWavePath.quadTo(-waveWidth / 4.0F + i * waveWidth + backOffset, waterLevel + (40.0F + i * 6),
                    i * waveWidth + backOffset, waterLevel);
            //画前波
            frontWavePath.quadTo(-waveWidth * 3 / 4.0F + i * waveWidth + frontOffset, waterLevel + (40.0F + i * 6),
                    -waveWidth / 2.0F + i * waveWidth + frontOffset, waterLevel);
            // The front wave uses opposite signs from the back, so the two waves are half a cycle
            // apart.
            frontWavePath.quadTo(-waveWidth / 4.0F + i * waveWidth + frontOffset, waterLevel - (40.0F + i * 6),
                    i * waveWidth + frontOffset, waterLevel);
        }


        //后波，wave表示波的颜色
        backWavePath.lineTo(viewWidth, viewHeight);
        // Closing down to the bottom corners fills the whole region below the wave line.
        backWavePath.lineTo(0, viewHeight);
        backWavePath.close();
        int waveColor = normalState ? com.peltedex.clean.R.color.function_battery_normal_wave
                : com.peltedex.clean.R.color.function_battery_over_wave;
        backWavePaint.setColor(ContextCompat.getColor(context, waveColor));
        canvas.drawPath(backWavePath, backWavePaint);

        //前波，有一个渐变效果
        frontWavePath.lineTo(viewWidth, viewHeight);
        frontWavePath.lineTo(0, viewHeight);
        frontWavePath.close();
        if (waveGradient == null) {
            int startColor = normalState ? com.peltedex.clean.R.color.function_battery_normal_start
                    : com.peltedex.clean.R.color.function_battery_over_start;
            int endColor = normalState ? com.peltedex.clean.R.color.function_battery_normal_end
                    : com.peltedex.clean.R.color.function_battery_over_end;
            // CLAMP paints everything above mid-height in the start color; the gradient stays
            // cached until startAnimation clears it.
            waveGradient = new LinearGradient(0, viewHeight / 2.0F, 0, viewHeight,
                    ContextCompat.getColor(context, startColor), ContextCompat.getColor(context, endColor),
                    Shader.TileMode.CLAMP);
        }
        frontWavePaint.setShader(waveGradient);
        canvas.drawPath(frontWavePath, frontWavePaint);
        return waveBitmap;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Integer division plus 1.5 cycles, rounded, lets the curves reach past the right edge
        // while shifted; width 600 with waveWidth 400 gives round(1 + 1.5) = 3.
        waveCount = (int) Math.round(viewWidth / waveWidth + 1.5);
    }

    public void startAnimation(int percent, boolean normal, final Animator.AnimatorListener finished) {
        this.normalState = normal;
        this.targetPercent = percent;
        this.waveGradient = null;
        frontWavePaint.setShader(null);
        waveAnimator = ValueAnimator.ofInt(0, waveWidth);
        waveAnimator.setDuration(6000L);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // An infinite repeat count in REVERSE mode makes the offset sweep 0 to waveWidth and back
        // forever.
        waveAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                // frontOffset moves linearly between 0 and waveWidth over 6 s each way, shifting
                // the waves by up to one cycle.
                frontOffset = (int) valueAnimator.getAnimatedValue();
                // The back and front offsets move in opposite directions, so the waves slide
                // against each other.
                backOffset = waveWidth - frontOffset;

                postInvalidate();
            }
        });
        waveAnimator.start();

        (levelHandler = new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after startAnimation on the looper of the thread that called it;
                // levelHandler is kept so reset can remove it before it runs.
                startLevelAnimation(finished);
            }
        }, 300);

    }

    private void startLevelAnimation(final Animator.AnimatorListener finished) {
        //小技巧，按照百分比是0~100来移动
        final int offset = viewHeight - ConvertUtils.dp2px(19.0F);
        levelAnimator = ValueAnimator.ofInt(0, targetPercent);
        // 50 ms per percent: a target of 60 takes 3000 ms, and 0 takes 0 ms.
        levelAnimator.setDuration(targetPercent * 5000 / 100);
        levelAnimator.setInterpolator(new DecelerateInterpolator());
        levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                percent = (int) valueAnimator.getAnimatedValue();
                // With viewHeight 600 and offset 562, 50 percent gives 600 - 562 * 50 / 100 = 600
                // - 281 = 319.
                waterLevel = viewHeight - offset * percent / 100;
                postInvalidate();
            }
        });
        // The caller hears only the end of this rise; the wave animator repeats until reset.
        levelAnimator.addListener(finished);
        levelAnimator.start();
    }

    //停止动画并释放位图
    public void reset() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        if (levelHandler != null) {
            levelHandler.removeCallbacksAndMessages(null);
        }
        // percent and waterLevel keep their last values, so a draw after reset shows the last
        // level.
        circleBitmap = null;
        waveBitmap = null;
    }
}
