/*
 * Looks up the title bar and the rich text view in a given root view and stores them in the
 * activity's fields. unbind later sets both fields back to null, and a second call to unbind
 * throws.
 */
package com.selvivan.business.voucher.gifting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class RichTextActivity_ViewBinding implements Unbinder {
    public RichTextActivity target;

    @UiThread
    public RichTextActivity_ViewBinding(RichTextActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, this throws an IllegalStateException
        // that names the field given in the quoted string.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'title_bar'", BGATitleBar.class);
        target.tv_rich_text = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'tv_rich_text'", TextView.class);
    }

    @Override
    public void unbind() {
        RichTextActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.tv_rich_text = null;
    }
}
