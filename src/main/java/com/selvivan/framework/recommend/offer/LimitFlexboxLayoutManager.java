/*
 * Limits Flexbox layout to maxLines lines by trimming the line list the superclass computes, while
 * a value of zero or less leaves it uncapped.
 */
package com.selvivan.framework.recommend.offer;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class LimitFlexboxLayoutManager extends FlexboxLayoutManager {
    public int maxLines;

    // maxLines 大于 0 时，移除超出的行
    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> flexLinesInternal = super.getFlexLinesInternal();
        int size = flexLinesInternal.size();

        if (maxLines > 0 && size > maxLines) {
            flexLinesInternal.subList(maxLines, size).clear();
        }

        return flexLinesInternal;
    }

    protected LimitFlexboxLayoutManager() {
        super(null);
    }
}
