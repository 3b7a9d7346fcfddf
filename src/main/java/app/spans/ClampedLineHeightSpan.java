/*
 * Caps a line's height at maxHeight by rewriting the font metrics handed in by the layout, and
 * pads shorter lines evenly above and below so the text sits in the middle.
 */
package app.spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import android.util.Log;

public class ClampedLineHeightSpan implements LineHeightSpan {
    /**
     * 最大允许的字符高度
     */
    public int maxHeight;
    public int extraTop = 0;
    public int extraBottom = 0;

    public ClampedLineHeightSpan(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spaceseen, int lineHeight, Paint.FontMetricsInt fm) {
        Log.i("fmAscent", fm.ascent + "");
        Log.i("fmDescent", fm.descent + "");
        Log.i("fmTop", fm.top + "");
        Log.i("fmBottom", fm.bottom + "");
        // Branches are tried in order and the first measured extent over maxHeight is clipped;
        // here descent alone is too tall, so the line becomes 0 to maxHeight below the baseline.
        if (fm.descent > maxHeight) {
            // 把高度的最大值给与descent
            int bottom = Math.min(maxHeight, fm.descent);
            fm.bottom = fm.descent = bottom;
            fm.ascent = fm.top = 0;
        } else if (fm.descent - fm.ascent > maxHeight) {
            fm.bottom = fm.descent;
            // 如果字体高度超出了一行的最大值，就从顶端开始，将字体高度的最大值赋给顶端
            fm.top = fm.ascent = fm.descent - maxHeight;
        } else if (fm.bottom - fm.ascent > maxHeight) {
            fm.top = fm.ascent;
            fm.bottom = fm.ascent + maxHeight;
        } else if (fm.bottom - fm.top > maxHeight) {

            fm.top = fm.bottom - maxHeight;

        } else {

            //调整top和bottom的值，让字体居中显示,如果extra为偶数就正好，奇数要纠正一下
            double extra = (maxHeight - (fm.bottom - fm.top)) / 2.0f;
            fm.top = (int) (fm.top - Math.ceil(extra));
            fm.bottom = (int) (fm.bottom + Math.floor(extra));
            //调整行间距  fm.top,fm.bottom  =>居中
            fm.ascent = fm.top;
            fm.descent = fm.bottom;
        }
    }
}
