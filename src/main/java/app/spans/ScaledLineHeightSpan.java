/*
 * Sets a line's height from the font's ascent-to-descent distance, either scaled by a multiplier
 * or replaced by a fixed pixel value. Only descent moves, so added or removed space falls below
 * the text.
 */
package app.spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class ScaledLineHeightSpan implements LineHeightSpan {
    public final Float multiplier;
    public final Integer fixedHeight;

    /**
     * Only one of the two fields is set; a null argument leaves both null and the line keeps its
     * natural height.
     */
    public ScaledLineHeightSpan(Float multiplier) {
        this.multiplier = multiplier;
        this.fixedHeight = null;
    }

    public ScaledLineHeightSpan(Integer fixedHeight) {
        this.fixedHeight = fixedHeight;
        this.multiplier = null;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        int originHeight = Math.abs(fm.descent - fm.ascent);
        int height = originHeight;
        if(multiplier != null) {
            // Example: ascent -20, descent 5, multiplier 1.5 gives 37 after truncation, so descent
            // becomes 17.
            height = (int)(originHeight * multiplier);
        }else if (fixedHeight != null){
            height = fixedHeight;
        }
        fm.descent = fm.ascent + height;
    }
}
