/*
 * Fills a trapezoid in one color, square on the left, with its right side slanting from the
 * top-right corner down to a point one sixth of the width in from the right.
 */
package app.ui.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SlantedDrawable extends Drawable {
    public final Paint paint;

    public SlantedDrawable(@ColorInt int color) {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Vertices use only the bounds' size and start at the canvas origin; for 120x40 bounds the
        // corners are (0,0), (0,40), (100,40) and (120,0).
        Path path = new Path();
        int width = getBounds().width();
        float height = getBounds().height();
        path.lineTo(0, height);
        path.lineTo(width - (width / 6.0f), height);
        path.lineTo(width, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
