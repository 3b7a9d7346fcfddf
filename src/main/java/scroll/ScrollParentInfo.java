package scroll;

import android.view.ViewGroup;

/**
 * 可滚动 parent view 信息，包含它自身和向上查找的层级
 */
public class ScrollParentInfo {

    public ViewGroup parent;
    /**
     * This counts the ancestors passed over; 0 means the direct parent.
     */
    public int depth;

}
