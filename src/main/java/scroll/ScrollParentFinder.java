/*
 * Walks up the parent chain from a view until a RecyclerView or AbsListView appears, returning it
 * with the number of parents passed on the way, or null when none is found.
 */
package scroll;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 在给定的子控件中，从控件自下而上查找可滚动的 parent view
 */
public class ScrollParentFinder {

    /**
     * 从给定的子控件中，从控件自下而上查找可滚动的 parent view
     */
    @Nullable
    public static ScrollParentInfo findScrollParent(@NonNull ViewGroup child) {
        ViewParent viewParent = child.getParent();
        // Depth 0 means the direct parent is the list; a child inside a FrameLayout inside a
        // RecyclerView gives depth 1.
        int depth = 0;
        while (viewParent != null) {
            if (viewParent instanceof RecyclerView || viewParent instanceof AbsListView) {
                ScrollParentInfo parentInfo = new ScrollParentInfo();
                // Both RecyclerView and AbsListView extend ViewGroup, so this cast always holds.
                parentInfo.parent = (ViewGroup) viewParent;
                parentInfo.depth = depth;
                return parentInfo;
            }
            depth++;
            viewParent = viewParent.getParent();
        }
        return null;
    }

}
