/*
 * Paints its color over the canvas, then strokes a ticket outline whose right edge has a
 * semicircular notch cut inward. The notch's oval is centered on the right edge. Only stroke alpha
 * and color filter can be adjusted, and opacity is reported as opaque.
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

public class TicketOutlineDrawable extends Drawable {
    /**
     * 填充颜色
     */
    @ColorInt
    public final int color;
    public final Paint strokePaint;
    public final Path path;

    public TicketOutlineDrawable(@ColorInt int color, @ColorInt int strokeColor, float strokeWidth) {
        this.color = color;
        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);

        path = new Path();

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();

        int arcRadius = height / 4;
        int arcLeft = width;
        int arcRight = width + arcRadius;
        int arcTop = height / 4;
        int arcBottom = arcTop * 3;
        // drawColor fills the whole clip, not only the bounds, before the outline is stroked.
        canvas.drawColor(color);
        //把路径移动到绘制的起始点
        path.reset();
        path.moveTo(0, 0);
        //画直线
        path.lineTo(width, 0);
        path.lineTo(width, arcTop);
        //画圆弧半径
        path.arcTo(new RectF(arcLeft - arcRadius, arcTop, arcRight, arcBottom), -90, -180);
        //画直线
        path.lineTo(width, height);
        //画直线
        path.lineTo(0, height);
        // This moveTo starts an empty contour, so close does not join the bottom-left corner back
        // to the start, and the left side is not stroked.
        path.moveTo(0, 0);
        path.close();
        //按照path描绘轮廓
        canvas.drawPath(path, strokePaint);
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
        return PixelFormat.OPAQUE;
    }
}
