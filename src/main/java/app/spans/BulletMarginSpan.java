/*
 * Draws a list marker in a paragraph's leading margin: a bullet character when no number is given,
 * otherwise the number followed by a period. The margin width depends only on which of the two
 * forms is used.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class BulletMarginSpan implements LeadingMarginSpan {

    /**
     * -1 means an unnumbered bullet; any other value, including zero, is printed as "n.".
     */
    public final int bulletNumber;

    public BulletMarginSpan(){
        this.bulletNumber = -1;
    }

    public BulletMarginSpan(int number) {
        this.bulletNumber = number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Numbered items reserve 45 pixels and bullets 41, for the first line and wrapped lines
        // alike.
        if(bulletNumber != -1){
            return 45;
        }else{
            return 41;
        }

    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Only the line where the span starts gets the marker, so wrapped lines keep the indent
        // without repeating it.
        if (((Spanned) text).getSpanStart(this) == start) {
            // The paint is shared with the text being laid out, so its style is restored after
            // drawing.
            Paint.Style style = p.getStyle();

            p.setStyle(Paint.Style.FILL);
            if(bulletNumber != -1){
                c.drawText(bulletNumber+".",  x + dir, baseline, p);
            }else{
                c.drawText("\u2022",  x + dir, baseline, p);
            }
            p.setStyle(style);
        }
    }
}
