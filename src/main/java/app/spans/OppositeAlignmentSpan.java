/*
 * Aligns the covered paragraph to its end side, right in left-to-right text.
 */
package app.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class OppositeAlignmentSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_OPPOSITE;
    }
}
