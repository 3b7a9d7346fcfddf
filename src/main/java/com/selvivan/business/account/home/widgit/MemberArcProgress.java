/*
 * Custom view that draws a level progress arc. The arc is an elliptical track split into left and
 * right halves, with gaps at both ends and at the top. Coloured dots mark the ends and the top, a
 * thumb marks the current position, text labels sit beside the dots, and an optional fading text
 * indicator appears near the target. The constructor reads styled attributes, derives the start
 * angle and end-point trigonometry, then builds the paints. onMeasure must run before drawing
 * because it sets the centre and the arc bounds. setProgress stores a target, and onDraw animates
 * toward it one step per frame by invalidating itself.
 */
package com.selvivan.business.account.home.widgit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvivan.R;

public class MemberArcProgress extends View {

    // Arc
    public final RectF arcBounds = new RectF();
    /**
     * textPaint draws the three fixed labels beside the dots, labelPaint draws centerText as the
     * fading indicator, and arcPaint strokes both the track and the progress segments with round
     * caps.
     */
    public Paint labelPaint, arcPaint, textPaint;
    public float strokeWidth, sweepAngle, topPadding;
    public float radiusX, radiusY;
    public int max;

    public int backgroundColor, progressColor;
    public String centerText = "";
    /**
     * Angles are canvas degrees, with 0 at three o'clock and values growing clockwise. The start
     * and end cos/sin pairs are computed once in applyAttributes.
     */
    public float startAngle, startCos, startSin, endCos, endSin;

    /**
     * The 7 and 9 degree literals in onDraw equal these values: 7 degrees are left bare at each
     * end and 9 on each side of the top.
     */
    public final int tickOffset = 7, tickSpacing = 9;

    // Label & Progress
    public boolean showLabel = true;
    public String topLabel, middleLabel, bottomLabel;
    public float centerX, centerY;

    /**
     * 270 degrees points straight up, so this pair places the middle dot and label at the top of
     * the arc.
     */
    public final float topCos = (float) Math.cos(Math.toRadians(270));
    public final float topSin = (float) Math.sin(Math.toRadians(270));

    /**
     * Field initializers run after the View super constructor, so getResources() already works
     * here. These values are also set before the constructor body uses thumbRadius and dotRadius.
     */
    public final int minSize = (int) dpToPx(getResources(), 100);
    public final float labelGap = dpToPx(getResources(), 5);
    public final float dotRadius = dpToPx(getResources(), 4);
    public final float thumbRadius = dpToPx(getResources(), 8);
    /**
     * Compared with angles in onDraw, so this is 15 degrees, not pixels.
     */
    public final float minGap = 15;
    public final float labelOffsetX = dpToPx(getResources(), 14), labelOffsetY = dpToPx(getResources(), 12);

    public final float indicatorOffset = dpToPx(getResources(), 12);

    /**
     * Target step count for the animation. -1 means none, which hides the indicator and keeps the
     * thumb at the start.
     */
    public int pendingProgress = -1;
    public int step = 0;

    public float dpToPx(Resources resources, float dp) {
        // Adds 0.5 so that the int casts callers apply round to the nearest pixel. Results used as
        // floats keep the extra half pixel.
        return (float) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    // defaultColor
    public final int defaultColor = Color.argb(0x66, 0xFF, 0xFF, 0xFF);

    // color
    public final int startDotColor;
    public final int midDotColor;
    public final int endDotColor;

    public final GradientDrawable thumbDrawable;
    public final GradientDrawable dotDrawable;

    public MemberArcProgress(Context context) {
        this(context, null);
    }

    public MemberArcProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberArcProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 从资源中获取color
        startDotColor = ContextCompat.getColor(context, R.color.circle_gold);
        midDotColor = ContextCompat.getColor(context, R.color.circle_jade);
        endDotColor = ContextCompat.getColor(context, R.color.circle_diamond);

        thumbDrawable = new GradientDrawable();
        thumbDrawable.setColor(ContextCompat.getColor(context, R.color.app_gold_2));
        thumbDrawable.setShape(GradientDrawable.OVAL);
        thumbDrawable.setStroke((int) dpToPx(getResources(), 2f), Color.WHITE);
        thumbDrawable.setSize((int) (thumbRadius * 2), (int) (thumbRadius * 2));

        dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setStroke((int) dpToPx(getResources(), 1f), Color.WHITE);
        dotDrawable.setSize((int) (dotRadius * 2), (int) (dotRadius * 2));

        final TypedArray attrArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcProgress, defStyleAttr, 0);
        applyAttributes(attrArray);
        attrArray.recycle();

        // Must follow applyAttributes, since arcPaint takes the strokeWidth read there.
        initPaints();
    }

    /**
     * Reads values by numeric index into the ArcProgress styleable array, so each index must match
     * that array's order. Defaults are white progress, a translucent white track, a 288 degree
     * sweep, max 100, no progress, a 5dp stroke and a 100dp square ellipse.
     */
    public void applyAttributes(TypedArray attrArray) {
        progressColor = attrArray.getColor(2, Color.WHITE);
        backgroundColor = attrArray.getColor(10, defaultColor);
        sweepAngle = attrArray.getFloat(0, 288);
        setMax(attrArray.getInt(5, 100));
        setProgress(attrArray.getInt(6, -1));
        strokeWidth = attrArray.getDimension(8, labelGap);
        radiusX = (attrArray.getDimension(11, minSize)) / 2f;
        radiusY = (attrArray.getDimension(3, minSize)) / 2f;
        topPadding = attrArray.getDimension(4, 0);
        topLabel = attrArray.getString(7);
        middleLabel = attrArray.getString(9);
        bottomLabel = attrArray.getString(1);

        // Centres the sweep on the top. A 288 degree sweep starts at 126 degrees (lower left) and
        // ends at 414, which is 54 degrees (lower right).
        startAngle = 270 - (sweepAngle / 2);
        startCos = (float) Math.cos(Math.toRadians(startAngle));
        startSin = (float) Math.sin(Math.toRadians(startAngle));
        endCos = (float) Math.cos(Math.toRadians(startAngle + sweepAngle));
        endSin = (float) Math.sin(Math.toRadians(startAngle + sweepAngle));
    }

    public void initPaints() {
        textPaint = new TextPaint();
        textPaint.setTextSize(spToPx(getResources(), 10));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.circle_level_gray));
        textPaint.setAntiAlias(true);

        labelPaint = new TextPaint();
        labelPaint.setTextSize(dpToPx(getResources(), 12));
        labelPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_text_major));
        labelPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setColor(defaultColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float spToPx(Resources resources, float sp) {
        return sp * resources.getDisplayMetrics().scaledDensity;
    }

    /**
     * Changes only the paint of the fixed labels; the indicator text keeps labelPaint's colour.
     */
    public MemberArcProgress setLabelColor(@ColorInt int color) {
        textPaint.setColor(color);
        return this;
    }

    /**
     * Neither this method nor setShowLabel invalidates the view. The change shows on the next
     * draw, which refresh() can request.
     */
    public MemberArcProgress setCenterText(String labelText) {
        this.centerText = labelText;
        return this;
    }

    public MemberArcProgress setShowLabel(boolean enable) {
        this.showLabel = enable;
        return this;
    }

    /**
     * Wraps values above max: with max 100, 250 becomes 50, while exactly 100 is kept. step resets
     * to 0, so every call replays the animation from the start.
     */
    public void setProgress(int progress) {
        this.pendingProgress = progress;

        if (progress > getMax()) {
            pendingProgress %= getMax();
        }

        step = 0;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float currentProgressAngle = (step / (float) getMax()) * sweepAngle;
        float actualSweepAngle     = sweepAngle / 2f;
        float gapAngle             = actualSweepAngle - 9.0f;
        // 2.右侧背景区域：从 sweepAngle/2 + 9 到 sweepAngle - 7
        float startRight           = startAngle + actualSweepAngle + 9f;

        arcPaint.setColor(backgroundColor);
        // The track has two segments: from start+7 to the top minus 9, and from the top plus 9 to
        // the end minus 7. With a 288 degree sweep, each segment spans 128 degrees.
        canvas.drawArc(arcBounds, startAngle + 7.0f, gapAngle - 7.0f, false, arcPaint);
        canvas.drawArc(arcBounds, startRight, actualSweepAngle - 9.0f - 7.0f, false, arcPaint);

        arcPaint.setColor(progressColor);
        // Progress is clipped to the same segments. Under 7 degrees nothing is drawn, inside the
        // top gap the left segment is full, and past the gap the right segment grows. With max 100
        // and sweep 288, step 30 (86.4 degrees) draws the left arc from 133 for 79.4 degrees, and
        // step 60 (172.8 degrees) fills the left arc and draws 19.8 degrees on the right.
        if ((currentProgressAngle >= 7.0f && currentProgressAngle <= actualSweepAngle - 9.0f)) {
            canvas.drawArc(arcBounds, startAngle + 7.0f, currentProgressAngle - 7.0f, false, arcPaint);
        } else if ((currentProgressAngle > actualSweepAngle - 9.0f && currentProgressAngle < actualSweepAngle + 9.0f)) {
            canvas.drawArc(arcBounds, startAngle + 7.0f, gapAngle - 7.0f, false, arcPaint);
        } else if (currentProgressAngle >= actualSweepAngle + 9.0f && currentProgressAngle < sweepAngle - 7.0f) {
            canvas.drawArc(arcBounds, startAngle + 7.0f, gapAngle - 7.0f, false, arcPaint);
            canvas.drawArc(arcBounds, startRight, currentProgressAngle - actualSweepAngle - 9f, false, arcPaint);
        } else if (currentProgressAngle >= sweepAngle - 7.0f) {
            canvas.drawArc(arcBounds, startAngle + 7.0f, gapAngle - 7.0f, false, arcPaint);
            canvas.drawArc(arcBounds, startRight, actualSweepAngle - 9.0f - 7.0f, false, arcPaint);
        }
        drawDot(canvas, startCos, startSin, startDotColor);
        drawDot(canvas, topCos, topSin, midDotColor);
        drawDot(canvas, endCos, endSin, endDotColor);

        // 画thumb
        double angle = startAngle + currentProgressAngle;
        float thumbX = radiusX * (float) Math.cos(Math.toRadians(angle)) + centerX;
        float thumbY = radiusY * (float) Math.sin(Math.toRadians(angle)) + centerY;
        thumbDrawable.setBounds(
                (int) (thumbX - thumbRadius),
                (int) (thumbY - thumbRadius),
                (int) (thumbX + thumbRadius),
                (int) (thumbY + thumbRadius)
        );
        thumbDrawable.draw(canvas);

        // 画文本
        drawLabel(canvas, radiusX * startCos - labelOffsetX, radiusX * startSin + dotRadius, Paint.Align.RIGHT, topLabel);
        drawLabel(canvas, radiusX * topCos, radiusX * topSin - labelOffsetY, Paint.Align.CENTER, middleLabel);
        drawLabel(canvas, radiusX * endCos + labelOffsetX, radiusX * endSin + dotRadius, Paint.Align.LEFT, bottomLabel);

        // 画指示条
        if (showLabel && pendingProgress >= 0) {
            float indicatorAngle = (pendingProgress / (float) getMax()) * sweepAngle;
            float startIndicatorAngle = indicatorAngle - sweepAngle / 10;
            if (currentProgressAngle >= startIndicatorAngle) {
                float indicatorRadius = radiusX + indicatorOffset;
                float middleAngle = actualSweepAngle;
                // Clamps keep the text 15 degrees clear of the end dots and of the top dot; near
                // the top they also push it outward by labelGap. Example: max 100, progress 50 and
                // sweep 288 give 144, exactly the top, so the angle moves to 159 and the text is
                // left-aligned.
                if (indicatorAngle <= minGap) {
                    indicatorAngle = minGap;
                } else if (indicatorAngle >= middleAngle - minGap && indicatorAngle < middleAngle) {
                    indicatorAngle = middleAngle - minGap;
                    indicatorRadius += labelGap;
                } else if (indicatorAngle >= middleAngle && indicatorAngle <= middleAngle + minGap) {
                    indicatorAngle = middleAngle + minGap;
                    indicatorRadius += labelGap;
                } else if (indicatorAngle >= sweepAngle - minGap) {
                    indicatorAngle = sweepAngle - minGap;
                }

                // Text on the left half is right-aligned and text on the right half is
                // left-aligned, so it extends away from the arc's vertical centre line.
                if (indicatorAngle < middleAngle) {
                    labelPaint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                }

                float deltaAnimation = (currentProgressAngle - startIndicatorAngle) / (sweepAngle / 10);
                labelPaint.setAlpha((int) (deltaAnimation * 255));
                float cx = (float) Math.cos(Math.toRadians(startAngle + indicatorAngle));
                float cy = (float) Math.sin(Math.toRadians(startAngle + indicatorAngle));

                Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
                canvas.drawText(centerText, cx * indicatorRadius + centerX, cy * indicatorRadius + centerY + fontMetrics.bottom, labelPaint);
            }
        }

        // Each frame advances one step and schedules another draw, so reaching progress p takes p
        // frames. With no pending progress the loop never starts.
        if (step < pendingProgress) {
            step++;
            invalidate();
        }
    }

    /**
     * Both minimums are 100dp, so wrap_content resolves to at most a 100dp square.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        return minSize;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return minSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width feeds the positions below. The centre's y and the arc bounds come from
        // radiusY and topPadding, not from the measured height.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));

        int width = getMeasuredWidth();
        centerX = width / 2f;
        centerY = radiusY + topPadding;
        arcBounds.set(centerX - radiusX, topPadding, centerX + radiusX, radiusY + centerY);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Zero and negative values are ignored, and the previous max is kept.
        if (max > 0) {
            this.max = max;
        }
    }

    /**
     * x and y are offsets from the arc center. A label the layout does not give is not drawn.
     */
    public final void drawLabel(Canvas canvas, float x, float y, Paint.Align align, String label) {
        if (label == null) return;
        textPaint.setTextAlign(align);
        canvas.drawText(label, centerX + x, centerY + y, textPaint);
    }

    public final void drawDot(Canvas canvas, float cosX, float sinY, @ColorInt int color) {
        float centerDotX = centerX + cosX * radiusX;
        float centerDotY = centerY + sinY * radiusX;
        dotDrawable.setBounds(
                (int) (centerDotX - dotRadius),
                (int) (centerDotY - dotRadius),
                (int) (centerDotX + dotRadius),
                (int) (centerDotY + dotRadius)
        );
        dotDrawable.setColor(color);
        dotDrawable.draw(canvas);
    }
}
