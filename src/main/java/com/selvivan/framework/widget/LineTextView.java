/*
 * Provides a TextView that draws either one horizontal line, or two segments that leave a gap
 * around the centred text, at a set fraction of its measured height. Attributes from the
 * LineTextView styleable set margins, gap, stroke, colour, height ratio and double-line mode.
 * onMeasure derives lineWidth and lineY, and onDraw uses them to place the line.
 */
package com.selvivan.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;

public class LineTextView extends AppCompatTextView {
    public Paint linePaint;
    public float lineY;
    public float lineWidth;
    /**
     * Fraction of the measured height where the line is drawn: 1 is the bottom edge, 0.5 the
     * middle.
     */
    public float heightRatio = 1.0f;
    public float lineMarginStart;
    public float lineMarginEnd;

    public float doubleLineGap;//两条线间距,单位px
    public float halfTextWidth;
    /**
     * Allocated only when double_line is true, holding the start and end points of both segments.
     */
    public float[] linePoints;
    public boolean doubleLine;//是否是两条平行线

    public LineTextView(Context context) {
        this(context, null);
    }

    public LineTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
        for (int i = 0, count = a.getIndexCount(); i < count; i++) {
            int index = a.getIndex(i);
            applyAttribute(index, a);
        }
        a.recycle();
    }

    private void initPaint() {
        linePaint = new Paint();
    }

    public final void applyAttribute(int index, TypedArray a) {
        if (index == R.styleable.LineTextView_end_margin) {
            lineMarginEnd = a.getDimension(index, 0.0f);
        } else if (index == R.styleable.LineTextView_double_line_gap) {
            doubleLineGap = a.getDimension(index, 0.0f);
        } else if (index == R.styleable.LineTextView_stroke_width) {
            linePaint.setStrokeWidth(a.getDimension(index, 1.0f));
        } else if (index == R.styleable.LineTextView_line_color) {
            linePaint.setColor(a.getColor(index, Color.BLACK));
        } else if (index == R.styleable.LineTextView_height_ratio) {
            heightRatio = a.getFloat(index, 1.0f);
            // Values outside 0 to 1 reset to 1, so 1.5 becomes 1.
            if (heightRatio < 0 || heightRatio > 1) {
                heightRatio = 1;
            }
        } else if (index == R.styleable.LineTextView_double_line) {
            doubleLine = a.getBoolean(index, false);
            if (doubleLine) {
                linePoints = new float[8];
                linePaint.setTextSize(getTextSize());
                // Measured once from the text and size present at inflation; later text changes do
                // not update it.
                halfTextWidth = linePaint.measureText(getText().toString()) / 2;
            }
        } else if (index == R.styleable.LineTextView_start_margin) {
            lineMarginStart = a.getDimension(index, 0.0f);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (doubleLine) {
            // With width 400, lineWidth is 200. With halfTextWidth 40, gap 10 and zero margins,
            // the segments run from 0 to 150 and from 250 to 400.
            linePoints[0] = 0.0f + lineMarginStart;
            linePoints[1] = lineY;
            linePoints[2] = lineWidth - halfTextWidth - doubleLineGap;
            linePoints[3] = lineY;
            linePoints[4] = lineWidth + halfTextWidth + doubleLineGap;
            linePoints[5] = lineY;
            linePoints[6] = 2 * lineWidth - lineMarginEnd;
            linePoints[7] = lineY;
            canvas.drawLines(linePoints, linePaint);
        } else {
            canvas.drawLine(0.0f + lineMarginStart, lineY, lineWidth - lineMarginEnd, lineY, linePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In double-line mode, lineWidth is half the width, which marks the centre that the gap is
        // built around.
        lineWidth = doubleLine ? getMeasuredWidth() >> 1 : getMeasuredWidth();
        // A height of 60 with ratio 0.5 puts the line at y 30.
        lineY = getMeasuredHeight() * heightRatio;
    }

    public void setLineColor(@ColorRes int colorId) {
        linePaint.setColor(getResources().getColor(colorId));
        invalidate();
    }

    public void setLineMargin(int margin) {
        // Both margins take the same value, converted from dp; 0 skips the conversion.
        lineMarginStart = lineMarginEnd = margin == 0 ? 0 : DensityUtils.dpToPx(margin);
        invalidate();
    }
}
