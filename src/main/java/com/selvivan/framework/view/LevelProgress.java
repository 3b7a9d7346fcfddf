/*
 * Draws a rounded horizontal progress bar whose filled part carries a color gradient, with three
 * tier labels drawn beneath it. onMeasure records the bar size in viewWidth and viewHeight and
 * reports 50 extra pixels of height for the labels. onDraw reads those sizes, clamps progress /
 * maxProgress to at most 1 and builds the fill gradient from gradientStops and gradientColors,
 * while setProgress caps the value and requests a redraw.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.selvivan.R;

public class LevelProgress extends View {
    public Paint backgroundPaint;//背景画笔
    public Paint progressPaint;
    public Paint trackPaint;
    public Paint textPaint = null;

    public int viewWidth,viewHeight;//宽高
    /**
     * Stops pair index by index with gradientColors and with texts, so all three arrays need the
     * same length.
     */
    public float[] gradientStops = new float[]{0.0f,0.5f, 0.85f};
    public int[] gradientColors = {Color.parseColor("#FEDB84"), Color.parseColor("#3EFFCD"), Color.parseColor("#E9E9E9")};
    public int trackColor = Color.WHITE;
    public float maxProgress = 100;
    public float progress = 0;

    public LinearGradient gradient = null;
    public float pendingValue = 0f;
    public String[] texts = null;

    public LevelProgress(Context context) {
        this(context, null);
    }

    public LevelProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final float fraction(float value, float start, float end) {
        return (value - start) / (end - start);
    }

    /**
     * Example: 0.25 lies between stops 0.0 and 0.5, so it blends the first two colors at fraction
     * 0.5. Exactly 0 returns the first color, and values above the last stop but below 1 fall
     * through to white.
     */
    @ColorInt
    public final int colorForProgress(float progress) {
        if (progress >= 1) {
            return gradientColors[gradientColors.length - 1];
        }

        for (int i = 0; i < gradientStops.length; i++) {
            float offset = gradientStops[i];
            if (progress <= offset) {
                if (i == 0) {
                    return gradientColors[0];
                }
                int startColor = gradientColors[i - 1];
                int endColor = gradientColors[i];
                float f = fraction(progress, gradientStops[i - 1], offset);
                return interpolateColor(startColor, endColor, f);
            }
        }
        return Color.WHITE;
    }

    @ColorInt
    public final int interpolateColor(@ColorInt int startColor, @ColorInt int endColor, float fraction) {
        int startR = Color.red(startColor);
        int startG = Color.green(startColor);
        int startB = Color.blue(startColor);

        int endR = Color.red(endColor);
        int endG = Color.green(endColor);
        int endB = Color.blue(endColor);

        // Adding 0.5 before the cast rounds to the nearest channel value; alpha is forced to
        // opaque.
        int r = (int) (startR + ((endR - startR) * fraction + 0.5));
        int g = (int) (startG + ((endG - startG) * fraction + 0.5));
        int b = (int) (startB + ((endB - startB) * fraction + 0.5));
        return Color.argb(255, r, g, b);
    }



    public final void initPaints(){
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setShader(null);
        backgroundPaint.setColor(trackColor);
        backgroundPaint.setAlpha(150);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(30);

        texts = new String[] {
                getResources().getText(R.string.tier_silver).toString(),
                getResources().getText(R.string.tier_gold).toString(),
                getResources().getText(R.string.tier_titanium).toString()
        };
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = viewHeight / 2;
        trackPaint.setColor(Color.TRANSPARENT);
        final RectF trackRect = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);

        float progressFraction = progress / maxProgress;
        if (progressFraction > 1) {
            progressFraction = 1f;
        }

        // The semi-opaque background track is skipped once the bar is full, since the fill then
        // spans the same rectangle.
        if (progressFraction < 1f) {
            final RectF bR = new RectF(2, 2, viewWidth - 2, viewHeight - 2);
            canvas.drawRoundRect(bR, (float) radius, (float) radius, backgroundPaint);
        }

        final RectF proR = new RectF(2, 2, (viewWidth - 2) * progressFraction, viewHeight - 2);

        final int fillColor = colorForProgress(progressFraction);

        float[] offsets = null;
        int[] colors = null;
        // Up to half, the gradient runs evenly from the first color to the blended color at the
        // current fraction. Beyond half, all three colors are used with the third stop at fraction
        // - 0.05, so 0.7 gives stops 0, 0.5 and 0.65; at exactly 1 the original stops apply.
        if (progressFraction <= 0.5f) {
            offsets = null;
            colors = new int[] {gradientColors[0], fillColor};
        } else {
            offsets = new float[] {gradientStops[0], gradientStops[1], progressFraction - 0.05f};
            colors = gradientColors;
        }
        // The gradient spans only the filled width, so its stops are fractions of the fill, not of
        // the whole bar.
        gradient = new LinearGradient(2, 2, (viewWidth - 2) * progressFraction, viewHeight - 2, colors, progressFraction == 1 ? gradientStops : offsets, Shader.TileMode.CLAMP);
        progressPaint.setShader(gradient);
        canvas.drawRoundRect(proR, radius, radius, progressPaint);

        int start = 5;
        for(int i=0;i<gradientColors.length;i++){
            textPaint.setColor(gradientColors[i]);
            // Labels sit 30 px below the bar, inside the extra 50 px reported by onMeasure.
            canvas.drawText(texts[i], start, viewHeight + 30, textPaint);
            // Example: measured width 600 and labels 60 px wide put the labels at x = 5, then 5 +
            // 300 - 30 = 275, then 275 + 300 - 90 = 485, since the step after the second-to-last
            // label subtracts 1.5 label widths.
            start += getMeasuredWidth()/2 - (i == gradientColors.length - 2 ? 1.5 * textPaint.measureText(texts[i]) : (0.5)*textPaint.measureText(texts[i]));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        switch (widthSpec) {
            case MeasureSpec.AT_MOST://相当于我们设置为wrap_content
                // With wrap_content the width is only the horizontal padding, so the bar is just
                // that wide.
                width = getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY://相当于我们设置为match_parent或者为一个具体的值
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }

        int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = 0;
        switch (heightSpec) {
            case MeasureSpec.AT_MOST://相当于我们设置为wrap_content
                // With wrap_content the bar is 20 dp tall.
                height = dpToPx(20);
                break;
            case MeasureSpec.EXACTLY://相当于我们设置为match_parent或者为一个具体的值
                height = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        viewWidth = width;
        viewHeight = height;
        // The measured height adds 50 px for the labels; viewHeight stays the bar height alone.
        setMeasuredDimension(width, height + 50);
    }


    public void setProgress(float progress) {
        // Values above maxProgress are capped; postInvalidate lets this be called from a non-UI
        // thread.
        this.progress = Math.min(progress, this.maxProgress);
        postInvalidate();
    }

    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. Example: 20 dp at density 2.625 is 52.5, plus 0.5 gives 53
        // px.
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }
}
