/*
 * Finds the gifting screen's eleven views in a root view and stores them in the activity's fields
 * when constructed, then clears the same eleven fields in unbind. Binding needs a source that
 * already holds every one of these ids. unbind may run only once per instance, and afterwards the
 * binding keeps no activity reference.
 */
package com.selvivan.business.voucher.gifting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.VoucherGiftingBlessingView;
import com.selvivan.framework.widget.shadow.ShadowLayout;

public final class VoucherGiftingActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses null here to mark that the
     * bindings are already cleared.
     */
    public VoucherGiftingActivity target;

    @UiThread
    public VoucherGiftingActivity_ViewBinding(VoucherGiftingActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is absent
        // from source or the view is not of the stated class.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", BGATitleBar.class);
        target.cv_gifting_image = Utils.findRequiredViewAsType(source, R.id.cv_gifting_image, "field 'cv_gifting_image'", ShadowLayout.class);
        target.iv_gifting_image = Utils.findRequiredViewAsType(source, R.id.iv_gifting_image, "field 'iv_gifting_image'", ImageView.class);
        target.rcv_gifting_thumbnail = Utils.findRequiredViewAsType(source, R.id.rcv_gifting_thumbnail, "field 'rcv_gifting_thumbnail'", RecyclerView.class);
        // ctl_blessing is bound as an ImageView, so the view under this id must be an ImageView or
        // a subclass for the cast to succeed.
        target.ctl_blessing = Utils.findRequiredViewAsType(source, R.id.ctl_blessing, "field 'ctl_blessing'", ImageView.class);
        target.tv_voucher_gifting_blessing = Utils.findRequiredViewAsType(source, R.id.tv_voucher_gifting_blessing, "field 'tv_voucher_gifting_blessing'", VoucherGiftingBlessingView.class);
        target.cb_gifting_protocol = Utils.findRequiredViewAsType(source, R.id.cb_gifting_protocol, "field 'cb_gifting_protocol'", CheckBox.class);
        target.tv_gifting_agree = Utils.findRequiredViewAsType(source, R.id.tv_gifting_agree, "field 'tv_gifting_agree'", TextView.class);
        target.tv_gifting_protocol = Utils.findRequiredViewAsType(source, R.id.tv_gifting_protocol, "field 'tv_gifting_protocol'", TextView.class);
        target.tv_gifting_tips = Utils.findRequiredViewAsType(source, R.id.tv_gifting_tips, "field 'tv_gifting_tips'", TextView.class);
        target.btn_gifting = Utils.findRequiredViewAsType(source, R.id.btn_gifting, "field 'btn_gifting'", Button.class);
    }

    @Override
    public void unbind() {
        VoucherGiftingActivity target = this.target;
        // Copying to a local and nulling this.target before clearing makes a repeated unbind fail
        // at once instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no references to its views, and any later use of these
        // fields inside the activity sees null.
        target.titlebar = null;
        target.cv_gifting_image = null;
        target.iv_gifting_image = null;
        target.rcv_gifting_thumbnail = null;
        target.ctl_blessing = null;
        target.tv_voucher_gifting_blessing = null;
        target.cb_gifting_protocol = null;
        target.tv_gifting_agree = null;
        target.tv_gifting_protocol = null;
        target.tv_gifting_tips = null;
        target.btn_gifting = null;
    }
}
