/*
 * Aligns the covered paragraph to its start side, left in left-to-right text.
 */
package app.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class NormalAlignmentSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
