package com.selvivan.business.invoice.fill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.MaxLengthEditText;
import com.selvivan.framework.widget.shadow.ShadowLayout;

/**
 * Binds the views of InvoiceFillActivity's layout into its fields and clears them again in
 * unbind(). One instance covers one bind/unbind cycle.
 */
public final class InvoiceFillActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). Null afterwards, which marks the bindings as
     * cleared.
     */
    public InvoiceFillActivity target;

    /**
     * Must run on the main thread, since it reads the view hierarchy passed in as view.
     */
    @UiThread
    public InvoiceFillActivity_ViewBinding(InvoiceFillActivity invoiceFillActivity, View view) {
        this.target = invoiceFillActivity;
        // Each lookup throws IllegalStateException if the id is missing from view or the view
        // found is not of the given class. The quoted text names the field in that message, so a
        // layout mismatch fails here instead of leaving a null field.
        invoiceFillActivity.title_bar = Utils.findRequiredViewAsType(view, 2131363753, "field 'title_bar'", BGATitleBar.class);
        invoiceFillActivity.sdl_invoice_price = Utils.findRequiredViewAsType(view, 2131363559, "field 'sdl_invoice_price'", ShadowLayout.class);
        invoiceFillActivity.ll_invoice_price = Utils.findRequiredViewAsType(view, 2131363066, "field 'll_invoice_price'", LinearLayout.class);
        invoiceFillActivity.tv_invoice_price = Utils.findRequiredViewAsType(view, 2131364303, "field 'tv_invoice_price'", TextView.class);
        invoiceFillActivity.sdl_invoice_info = Utils.findRequiredViewAsType(view, 2131363558, "field 'sdl_invoice_info'", ShadowLayout.class);
        invoiceFillActivity.ll_invoice_type = Utils.findRequiredViewAsType(view, 2131363074, "field 'll_invoice_type'", LinearLayout.class);
        invoiceFillActivity.tv_invoice_type = Utils.findRequiredViewAsType(view, 2131364309, "field 'tv_invoice_type'", TextView.class);
        invoiceFillActivity.ll_invoice_title_type = Utils.findRequiredViewAsType(view, 2131363073, "field 'll_invoice_title_type'", LinearLayout.class);
        // The group and both radio buttons are bound separately, so each button is reachable
        // without going through the group.
        invoiceFillActivity.rg_enterprise_personal = Utils.findRequiredViewAsType(view, 2131363462, "field 'rg_enterprise_personal'", RadioGroup.class);
        invoiceFillActivity.rb_enterprise = Utils.findRequiredViewAsType(view, 2131363388, "field 'rb_enterprise'", RadioButton.class);
        invoiceFillActivity.rb_personal = Utils.findRequiredViewAsType(view, 2131363389, "field 'rb_personal'", RadioButton.class);
        invoiceFillActivity.ll_invoice_title = Utils.findRequiredViewAsType(view, 2131363072, "field 'll_invoice_title'", LinearLayout.class);
        invoiceFillActivity.tv_invoice_title_enterprise = Utils.findRequiredViewAsType(view, 2131364308, "field 'tv_invoice_title_enterprise'", TextView.class);
        invoiceFillActivity.et_invoice_title_personal = Utils.findRequiredViewAsType(view, 2131362456, "field 'et_invoice_title_personal'", EditText.class);
        invoiceFillActivity.ll_invoice_company_tax_id = Utils.findRequiredViewAsType(view, 2131363050, "field 'll_invoice_company_tax_id'", LinearLayout.class);
        invoiceFillActivity.tv_company_tax_id = Utils.findRequiredViewAsType(view, 2131363971, "field 'tv_company_tax_id'", TextView.class);
        invoiceFillActivity.ll_invoice_content = Utils.findRequiredViewAsType(view, 2131363051, "field 'll_invoice_content'", LinearLayout.class);
        invoiceFillActivity.tv_invoice_content = Utils.findRequiredViewAsType(view, 2131364287, "field 'tv_invoice_content'", TextView.class);
        invoiceFillActivity.sdl_invoice_receiver = Utils.findRequiredViewAsType(view, 2131363561, "field 'sdl_invoice_receiver'", ShadowLayout.class);
        invoiceFillActivity.tv_recipient_info = Utils.findRequiredViewAsType(view, 2131364617, "field 'tv_recipient_info'", TextView.class);
        invoiceFillActivity.ll_invoice_receiver_name = Utils.findRequiredViewAsType(view, 2131363070, "field 'll_invoice_receiver_name'", LinearLayout.class);
        invoiceFillActivity.et_receiver_name = Utils.findRequiredViewAsType(view, 2131362480, "field 'et_receiver_name'", EditText.class);
        invoiceFillActivity.ll_invoice_receiver_phone = Utils.findRequiredViewAsType(view, 2131363071, "field 'll_invoice_receiver_phone'", LinearLayout.class);
        invoiceFillActivity.et_receiver_phone = Utils.findRequiredViewAsType(view, 2131362481, "field 'et_receiver_phone'", EditText.class);
        invoiceFillActivity.ll_invoice_receiver_email = Utils.findRequiredViewAsType(view, 2131363069, "field 'll_invoice_receiver_email'", LinearLayout.class);
        invoiceFillActivity.et_receiver_email = Utils.findRequiredViewAsType(view, 2131362479, "field 'et_receiver_email'", EditText.class);
        invoiceFillActivity.ll_invoice_receiver_address = Utils.findRequiredViewAsType(view, 2131363068, "field 'll_invoice_receiver_address'", LinearLayout.class);
        // Typed as MaxLengthEditText rather than EditText, so the layout must hold that widget or
        // a subclass at this id, or the type check throws.
        invoiceFillActivity.et_receiver_address = Utils.findRequiredViewAsType(view, 2131362478, "field 'et_receiver_address'", MaxLengthEditText.class);
        invoiceFillActivity.tv_invoice_tip = Utils.findRequiredViewAsType(view, 2131364307, "field 'tv_invoice_tip'", TextView.class);
        invoiceFillActivity.btn_submit_application = Utils.findRequiredViewAsType(view, 2131362092, "field 'btn_submit_application'", Button.class);
    }

    /**
     * Nulls every bound field so the activity no longer references views once its layout is gone.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        InvoiceFillActivity invoiceFillActivity = this.target;
        // A second call throws rather than passing silently, so callers must unbind exactly once.
        if (invoiceFillActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later call hits the check above.
        this.target = null;
        invoiceFillActivity.title_bar = null;
        invoiceFillActivity.sdl_invoice_price = null;
        invoiceFillActivity.ll_invoice_price = null;
        invoiceFillActivity.tv_invoice_price = null;
        invoiceFillActivity.sdl_invoice_info = null;
        invoiceFillActivity.ll_invoice_type = null;
        invoiceFillActivity.tv_invoice_type = null;
        invoiceFillActivity.ll_invoice_title_type = null;
        invoiceFillActivity.rg_enterprise_personal = null;
        invoiceFillActivity.rb_enterprise = null;
        invoiceFillActivity.rb_personal = null;
        invoiceFillActivity.ll_invoice_title = null;
        invoiceFillActivity.tv_invoice_title_enterprise = null;
        invoiceFillActivity.et_invoice_title_personal = null;
        invoiceFillActivity.ll_invoice_company_tax_id = null;
        invoiceFillActivity.tv_company_tax_id = null;
        invoiceFillActivity.ll_invoice_content = null;
        invoiceFillActivity.tv_invoice_content = null;
        invoiceFillActivity.sdl_invoice_receiver = null;
        invoiceFillActivity.tv_recipient_info = null;
        invoiceFillActivity.ll_invoice_receiver_name = null;
        invoiceFillActivity.et_receiver_name = null;
        invoiceFillActivity.ll_invoice_receiver_phone = null;
        invoiceFillActivity.et_receiver_phone = null;
        invoiceFillActivity.ll_invoice_receiver_email = null;
        invoiceFillActivity.et_receiver_email = null;
        invoiceFillActivity.ll_invoice_receiver_address = null;
        invoiceFillActivity.et_receiver_address = null;
        invoiceFillActivity.tv_invoice_tip = null;
        invoiceFillActivity.btn_submit_application = null;
    }
}
