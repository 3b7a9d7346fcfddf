/*
 * Limits a flexbox layout to its first maxLines rows by trimming the line list that the superclass
 * computes.
 */
package com.selvivan.framework.widget.flow.google;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class LimitFlexboxLayoutManager extends FlexboxLayoutManager {

    public int maxLines;

    protected LimitFlexboxLayoutManager() {
        super(null);
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLines = super.getFlexLinesInternal();
        int totalLines = flexLines.size();
        // Zero or less means no cap. With maxLines 2 and five lines, indexes 2 to 4 are cleared
        // from the same list that the superclass returned.
        if (maxLines > 0 && totalLines > maxLines) {
            // 截取前N行，剩余部分移除
            flexLines.subList(maxLines, totalLines).clear();
        }
        return flexLines;
    }
}
