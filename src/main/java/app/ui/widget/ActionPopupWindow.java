/*
 * Shows a small tip popup beside an anchor view. Tapping its content copies text to the clipboard
 * and closes the popup. initView inflates the layout and picks a background and padding for the
 * text above or below the anchor. The Activity constructor stores the text and anchorView and
 * always uses the below layout. The Context constructor leaves text and anchorView unset.
 * showBelowAnchor and showAtCenter choose the horizontal offset passed to showAsDropDown.
 */
package app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selvivan.R;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.DensityUtils;

/**
 * 操作提示弹出窗口
 *
 */
public class ActionPopupWindow extends PopupWindow {

    public String text;
    public View anchorView;

    public ActionPopupWindow(Activity activity, String text, View anchorView) {
        super(activity);
        this.text = text;
        this.anchorView = anchorView;
        // Passes false for isTop, so this constructor always uses the below-anchor background.
        initView(activity, false);
    }

    /**
     * @param isTop text在anchorView的上方还是下方，false为下方，true上方
     */
    public ActionPopupWindow(Context context, boolean isTop) {
        super(context);
        initView(context, isTop);
    }

    public final void initView(Context context, boolean isTop) {
        //设置窗口内容
        View view = LayoutInflater.from(context).inflate(R.layout.tip_pop_window, null);
        // The background and the side that gets padding follow the same isTop flag.
        view.setBackgroundResource(isTop ? R.drawable.ic_top_triangle : R.drawable.ic_bottom_triangle);
        int visualPadding = DensityUtils.dpToPx(3.0F);
        // Example: isTop true gives 3dp of top padding and none at the bottom, and false gives the
        // reverse.
        view.setPadding(0, isTop ? visualPadding : 0, 0, isTop ? 0 : visualPadding);
        setContentView(view);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the outside-touch setting close the popup when the user taps
        // outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The whole content view is the tap target, so any tap inside the popup copies the text
        // and closes it.
        view.setOnClickListener(this::copyTextAndDismiss);
    }

    public final void copyTextAndDismiss(View view) {
        ClipboardUtils.copyText(text);
        dismiss();
    }

    public void showBelowAnchor(View anchor) {
        // The x offset is one third of anchorView's width, or of the anchor's when anchorView is
        // unset. For example, a 300px width gives 100. The y offset is the content's measured
        // height, which is 0 if it has not been measured yet.
        View widthSource = anchorView != null ? anchorView : anchor;
        int xOffset = Math.abs(-widthSource.getWidth()) / 3;
        int yOffset = getContentView().getMeasuredHeight();
        showAsDropDown(anchor, xOffset, yOffset, Gravity.START);
    }

    public void showAtCenter(View anchor) {
        // Subtraction binds tighter than the shift, so this is (measuredWidth - 50dp) / 2.
        // Example: a 300px anchor with 50dp = 150px gives 75. An anchor narrower than 50dp gives a
        // negative offset, such as -25 for 100px.
        int xOffset = anchor.getMeasuredWidth() - DensityUtils.dpToPx(50.0F) >> 1;
        showAsDropDown(anchor, xOffset, 0, Gravity.START);
    }
}
