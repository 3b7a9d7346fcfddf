/*
 * Draws a ticket-like tab: a filled rectangle whose right edge carries a semicircular bump, plus
 * stroked lines along the top and bottom. Fill and stroke use separate paints and reusable paths
 * that are reset on each draw. Alpha and color filter apply to the stroke paint only.
 */
package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TicketDrawable extends Drawable {
    public final Paint fillPaint;
    public final Path fillPath;
    public final Paint strokePaint;
    public final Path strokePath;

    public TicketDrawable(@ColorInt int color, @ColorInt int strokeColor, float strokeWidth) {
        fillPaint = new Paint();
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        fillPath = new Path();

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        strokePath = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();

        // All sizes follow from the height: for 200x80 bounds the radius is 20, the body ends at x
        // 180, and the arc spans y 20 to 60.
        int arcRadius = height / 4;
        int arcLeft = width - arcRadius;
        int arcRight = width;
        int arcTop = height / 4;
        int arcBottom = arcTop * 3;
        //绘制填充背景
        fillPath.reset();
        fillPath.moveTo(0, 0);
        fillPath.lineTo(width - arcRadius, 0);
        fillPath.lineTo(width - arcRadius, arcTop);
        // Starting at -90 degrees and sweeping 180 clockwise, the arc runs from the top of the
        // oval out to x equal to the width and back, bulging outward; in the example its oval
        // spans x 160 to 200.
        fillPath.arcTo(new RectF(arcLeft - arcRadius, arcTop, arcRight, arcBottom), -90f, 180f);
        fillPath.lineTo(width - arcRadius, height);
        fillPath.lineTo(0f, height);
        fillPath.lineTo(0f, 0f);
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);
        //描绘边框状
        strokePath.reset();
        strokePath.moveTo(0, 0);
        // Only the top and bottom edges are stroked, each spanning the full width out to the arc's
        // tip; the final moveTo leaves the closed contour empty.
        strokePath.lineTo(arcRight, 0);
        strokePath.moveTo(arcRight, height);
        strokePath.lineTo(0f, height);
        strokePath.moveTo(0f, 0f);
        strokePath.close();
        canvas.drawPath(strokePath, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        strokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        strokePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
