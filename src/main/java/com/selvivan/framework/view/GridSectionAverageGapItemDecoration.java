package com.selvivan.framework.view;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for a sectioned grid (a GridLayoutManager where section headers span the full width):
 * headers get no gap; in each section the columns get equal widths with horizontalGapDp between
 * them and edgeGapDp at both sides, rows are verticalGapDp apart, and the first and last row of a
 * section keep sectionGapDp above and below.
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float horizontalGapDp;
    private final float verticalGapDp;
    private final float edgeGapDp;
    private final float sectionGapDp;

    public GridSectionAverageGapItemDecoration(float horizontalGapDp, float verticalGapDp, float edgeGapDp, float sectionGapDp) {
        this.horizontalGapDp = horizontalGapDp;
        this.verticalGapDp = verticalGapDp;
        this.edgeGapDp = edgeGapDp;
        this.sectionGapDp = sectionGapDp;
    }

    private static int px(RecyclerView parent, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, parent.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || lookup.getSpanSize(position) >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int innerGap = px(parent, horizontalGapDp);
        int edgeGap = px(parent, edgeGapDp);
        int sectionGap = px(parent, sectionGapDp);
        // Each item's left plus right offset, the same for every column.
        int itemOffset = (2 * edgeGap + innerGap * (spanCount - 1)) / spanCount;
        int column = lookup.getSpanIndex(position, spanCount);
        outRect.left = edgeGap + column * (innerGap - itemOffset);
        outRect.right = itemOffset - outRect.left;

        int sectionStart = position;
        while (sectionStart > 0 && lookup.getSpanSize(sectionStart - 1) < spanCount) {
            sectionStart--;
        }
        int sectionEnd = position;
        while (sectionEnd < itemCount - 1 && lookup.getSpanSize(sectionEnd + 1) < spanCount) {
            sectionEnd++;
        }
        int row = lookup.getSpanGroupIndex(position, spanCount);
        boolean firstRow = row == lookup.getSpanGroupIndex(sectionStart, spanCount);
        boolean lastRow = row == lookup.getSpanGroupIndex(sectionEnd, spanCount);
        outRect.top = firstRow ? sectionGap : px(parent, verticalGapDp);
        outRect.bottom = lastRow ? sectionGap : 0;
    }
}
