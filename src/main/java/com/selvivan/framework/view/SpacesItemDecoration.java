/*
 * Adds spacing around each item of a LinearLayoutManager list, using the orientation to pick which
 * sides get horizontalSpace or verticalSpace.
 */
package com.selvivan.framework.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Both spaces are pixel values that stay 0 until assigned.
     */
    public int horizontalSpace;
    public int verticalSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {

            //最后一个，底部增加间隔
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = verticalSpace;
            }

            //不是第一个，顶部增加间隔
            if (parent.getChildAdapterPosition(view) == 0) {
                // Together with the bottom on the last item, neighbours end up one verticalSpace
                // apart and the first item has none above it.
                outRect.top = 0;
            } else {
                outRect.top = verticalSpace;
            }
            outRect.left = horizontalSpace;
            outRect.right = horizontalSpace;

        } else {

            //最后一个，右边增加间隔
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = horizontalSpace;
            }

            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

}
