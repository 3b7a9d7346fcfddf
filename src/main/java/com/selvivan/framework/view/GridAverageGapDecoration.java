/*
 * Gives every cell of a GridLayoutManager grid the same total horizontal offset, so cells keep
 * equal width while columns sit innerGap apart with edgeGap at both outer edges. The dp sizes are
 * converted to pixels once, on first use, and cached in the public pixel fields. The first and
 * last rows also take bottomGap, and other layout managers get the default offsets.
 */
package com.selvivan.framework.view;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAverageGapDecoration extends RecyclerView.ItemDecoration {
    /**
     * A negative value means the pixel sizes are not computed yet and makes getItemOffsets call
     * calculateGap.
     */
    public int innerGap = -1;
    public int topGap = -1;
    public int edgeGap;
    public int bottomGap;
    public int itemWidth;
    public RecyclerView.Adapter mAdapter;

    public float horizontalGapDp;
    public float verticalGapDp;
    public float edgeGapDp;
    public float bottomGapDp;

    public GridAverageGapDecoration(float horizontalGapDp, float verticalGapDp, float edgeGapDp, float bottomGapDp) {
        this.horizontalGapDp = horizontalGapDp;
        this.verticalGapDp = verticalGapDp;
        this.edgeGapDp = edgeGapDp;
        this.bottomGapDp = bottomGapDp;
    }

    /**
     * itemNo is one-based. Example: 7 items in 3 columns leave remainder 1, so the last row is
     * item 7 alone; 6 items leave 0, so it starts at 6 - 3 + 1 = 4.
     */
    public final boolean isLastRow(int itemNo, int spanCount, int itemCount) {
        int remainder = itemCount % spanCount;
        int lastRowStartNo = itemCount - (remainder != 0 ? remainder : spanCount) + 1;
        if (itemNo >= lastRowStartNo) {
            return true;
        }
        return false;
    }

    public final void calculateGap(RecyclerView parent, int spanCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        parent.getDisplay().getMetrics(displayMetrics);
        innerGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalGapDp, displayMetrics);
        topGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalGapDp, displayMetrics);
        edgeGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeGapDp, displayMetrics);
        bottomGap = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomGapDp, displayMetrics);
        // Left plus right offset shared by every cell. Example: edgeGap 20, innerGap 10, 3 columns
        // gives (40 + 20) / 3 = 20, so the columns get left/right 20/0, 10/10 and 0/20.
        itemWidth = (2 * edgeGap + innerGap * (spanCount - 1)) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager)parent.getLayoutManager();
            mAdapter = parent.getAdapter();

            int spanCount = manager.getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                position = parent.getChildLayoutPosition(view);
            }
            // A view with neither an adapter nor a layout position gets no offsets.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int itemNo = position + 1;

            if (innerGap < 0 || topGap < 0) {
                calculateGap(parent, spanCount);
            }
            outRect.top = topGap;
            outRect.bottom = 0;
            // first column
            if (itemNo % spanCount == 1) {
                outRect.left = edgeGap;
                outRect.right = itemWidth - outRect.left;
            } else if (itemNo % spanCount == 0) {
                outRect.left = itemWidth - edgeGap;
                outRect.right = edgeGap;
            } else {
                // Each column further right shifts left by innerGap - itemWidth, so one column's
                // right offset plus the next column's left sums to innerGap.
                outRect.left = edgeGap + ((itemNo - 1) % spanCount) * (innerGap - itemWidth);
                outRect.right = itemWidth - outRect.left;
            }

            // first row
            if ((itemNo - spanCount) <= 0) {
                // The first row's top uses bottomGap in place of topGap.
                outRect.top = bottomGap;
            }

            // last row
            if (isLastRow(itemNo, spanCount, mAdapter.getItemCount())) {
                outRect.bottom = bottomGap;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
