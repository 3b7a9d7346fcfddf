/*
 * Binds the multiple-gifts screen. It fills the activity's view fields from a root view and sends
 * clicks on the add, minus and submit views to the activity's one clickView method through
 * debouncing listeners. Since all three share clickView, the view passed to it is the only way to
 * tell them apart. The clicked views are also kept in this binding's own fields, so unbind can
 * detach their listeners after it has nulled the activity's fields.
 */
package com.selvivan.business.voucher.gifting.multi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.button.SingleButton;

public final class MultipleGiftsActivity_ViewBinding implements Unbinder {
    public MultipleGiftsActivity target;

    /**
     * Kept only so unbind can remove this view's click listener. The activity's own field is
     * cleared separately.
     */
    public View viewIvMgAdd;

    public View viewIvMgMinus;

    public View viewSingleButtonSubmit;

    @UiThread
    public MultipleGiftsActivity_ViewBinding(final MultipleGiftsActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_multiple_gifts, "field 'mTitleBar'", BGATitleBar.class);
        target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'mTextViewName'", TextView.class);
        View view;
        // The quoted description names both the field and the click method, so the
        // IllegalStateException for a missing id reports both.
        view = Utils.findRequiredView(source, R.id.iv_mg_add, "field 'mIvMgAdd' and method 'clickView'");
        target.mIvMgAdd = view;
        viewIvMgAdd = view;
        // DebouncingOnClickListener ignores clicks that come too soon after the previous one, so a
        // fast double tap calls clickView only once. The anonymous listener captures target, which
        // is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mg_minus, "field 'mIvMgMinus' and method 'clickView'");
        target.mIvMgMinus = view;
        viewIvMgMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.mEtMgNumber = Utils.findRequiredViewAsType(source, R.id.et_mg_number, "field 'mEtMgNumber'", EditText.class);
        target.mTextViewNumberDesc = Utils.findRequiredViewAsType(source, R.id.text_view_number_desc, "field 'mTextViewNumberDesc'", TextView.class);
        // The view is fetched as a plain View so the listener can be set on it, then cast
        // separately for the typed field. Both refer to the same view.
        view = Utils.findRequiredView(source, R.id.single_button_submit, "field 'mSingleButtonSubmit' and method 'clickView'");
        target.mSingleButtonSubmit = Utils.castView(view, R.id.single_button_submit, "field 'mSingleButtonSubmit'", SingleButton.class);
        viewSingleButtonSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        MultipleGiftsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTextViewName = null;
        target.mIvMgAdd = null;
        target.mIvMgMinus = null;
        target.mEtMgNumber = null;
        target.mTextViewNumberDesc = null;
        target.mSingleButtonSubmit = null;

        // Removing the listeners still works after the activity fields are nulled, because these
        // references live in the binding rather than the activity.
        viewIvMgAdd.setOnClickListener(null);
        viewIvMgAdd = null;
        viewIvMgMinus.setOnClickListener(null);
        viewIvMgMinus = null;
        viewSingleButtonSubmit.setOnClickListener(null);
        viewSingleButtonSubmit = null;
    }
}
