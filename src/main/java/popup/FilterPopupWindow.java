package popup;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down filter menu of the orders page: the given content, full width, filling the page from
 * the bottom of the title row down. A tap outside or back closes it.
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * @param parent  the page's root view, whose height bounds the menu
     * @param content the menu's view
     * @param top     where the menu starts, in the page's coordinates
     */
    public FilterPopupWindow(ViewGroup parent, View content, int top) {
        super(content, ViewGroup.LayoutParams.MATCH_PARENT,
                parent != null && parent.getHeight() > top ? parent.getHeight() - top : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Opens the menu right below the anchor (the title row).
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
