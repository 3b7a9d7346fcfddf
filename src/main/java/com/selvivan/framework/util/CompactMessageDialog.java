/*
 * Variant of MessageDialog that only swaps in a compact layout; all behaviour and both
 * constructors come from the parent.
 */
package com.selvivan.framework.util;

import android.content.Context;

import com.selvivan.R;

public class CompactMessageDialog extends MessageDialog {

    public CompactMessageDialog(Context context, String titleText, String confirmText, String cancelText, String contentText) {
        super(context, titleText, confirmText, cancelText, contentText);
    }

    public CompactMessageDialog(Context context, String titleText, String confirmText, String cancelText, String contentText, boolean showTitle) {
        super(context, titleText, confirmText, cancelText, contentText, showTitle);
    }

    /**
     * Called by the MessageDialog constructor before views are looked up, so this layout must
     * define the same view IDs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_compact_custom;
    }
}
