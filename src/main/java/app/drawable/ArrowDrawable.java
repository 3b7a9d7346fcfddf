/*
 * Draws a downward-pointing arrow that fills the drawable's bounds, using the inherited paint. The
 * outline path is cached and rebuilt only when the width or height changes.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.ui.spinner.BaseDrawable;

public class ArrowDrawable extends BaseDrawable {
    public final Path path = new Path();

    public int lastWidth = 0;
    public int lastHeight = 0;

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        // rebuild the arrow outline only when the bounds change
        if (lastWidth != width || lastHeight != height) {
            // The shaft is 30/225 of the width, in integer math. A width of 225 gives 30, and a
            // width of 100 gives 13.
            int lineWidth = 30 * width / 225;
            path.reset();
            // 0.7071 is cos 45°. The wing's inner edge is offset by lineWidth along the 45°
            // diagonal, and a (lineWidth·√2) is where the shaft meets the wings. For lineWidth 30,
            // sin135 ≈ 21.2 and a ≈ 42.4.
            float sin135 = 0.7071067811865475F * lineWidth;
            float a = lineWidth / 0.7071067811865475F;
            // The tip starts at the bottom centre; the path then goes through the left wing, up
            // the shaft and down the right wing.
            path.moveTo(width / 2F, height);
            path.lineTo(0, height / 2F);
            path.lineTo(sin135, height / 2F - sin135);
            path.lineTo(width / 2F - lineWidth / 2F, height - a - lineWidth / 2F);
            path.lineTo(width / 2F - lineWidth / 2F, 0);
            path.lineTo(width / 2F + lineWidth / 2F, 0);
            path.lineTo(width / 2F + lineWidth / 2F, height - a - lineWidth / 2F);
            path.lineTo(width - sin135, height / 2F - sin135);
            path.lineTo(width, height / 2F);
            path.close();
            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
