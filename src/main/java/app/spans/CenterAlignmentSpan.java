/*
 * Makes the paragraph it covers centre-aligned within the layout width.
 */
package app.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class CenterAlignmentSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }
}
