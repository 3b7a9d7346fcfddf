package app.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    /**
     * Constructs an {@link ImageSpan}
     *
     * @param context  The Context used to load resources
     * @param resource The id of the drawable to load
     */
    public CenteredImageSpan(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from leaking into later drawing on this canvas.
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the drawable on the middle of the text. For example, with y=100, ascent=-40,
        // descent=10 and a 20px drawable: 110 - 25 - 10 = 75 is its top.
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - drawable.getIntrinsicHeight() / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
