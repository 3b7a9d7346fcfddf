/*
 * Looks up each widget of the invoice-filling screen inside the given root view and stores it in
 * the matching field of the activity, then nulls those fields again in unbind(). Every lookup is
 * required, so the constructor must run once the layout is inflated. A missing id or a widget of
 * the wrong class fails at once rather than leaving a null field. The constructor and unbind()
 * share only target, whose being non-null marks the bindings as live, so a second call to unbind()
 * throws.
 */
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

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.MaxLengthEditText;
import com.selvivan.framework.widget.shadow.ShadowLayout;

public final class InvoiceFillActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind(); null means the bindings are already
     * gone.
     */
    public InvoiceFillActivity target;

    /**
     * Each findRequiredViewAsType call throws IllegalStateException naming the quoted field when
     * the id is absent from view or the widget is not an instance of the requested class; the
     * quoted string only feeds that message and plays no part in the lookup.
     */
    @UiThread
    public InvoiceFillActivity_ViewBinding(InvoiceFillActivity invoiceFillActivity, View view) {
        this.target = invoiceFillActivity;
        // The layout id titleBar differs from the field name title_bar, so renaming one does not
        // require renaming the other.
        invoiceFillActivity.title_bar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'title_bar'", BGATitleBar.class);
        // Price card: a shadow container, the row inside it and the text that shows the amount.
        invoiceFillActivity.sdl_invoice_price = Utils.findRequiredViewAsType(view, R.id.sdl_invoice_price, "field 'sdl_invoice_price'", ShadowLayout.class);
        invoiceFillActivity.ll_invoice_price = Utils.findRequiredViewAsType(view, R.id.ll_invoice_price, "field 'll_invoice_price'", LinearLayout.class);
        invoiceFillActivity.tv_invoice_price = Utils.findRequiredViewAsType(view, R.id.tv_invoice_price, "field 'tv_invoice_price'", TextView.class);
        // Invoice details card: type row, title-type radio choice, title row, tax id row and
        // content row, each row bound alongside the widget it holds.
        invoiceFillActivity.sdl_invoice_info = Utils.findRequiredViewAsType(view, R.id.sdl_invoice_info, "field 'sdl_invoice_info'", ShadowLayout.class);
        invoiceFillActivity.ll_invoice_type = Utils.findRequiredViewAsType(view, R.id.ll_invoice_type, "field 'll_invoice_type'", LinearLayout.class);
        invoiceFillActivity.tv_invoice_type = Utils.findRequiredViewAsType(view, R.id.tv_invoice_type, "field 'tv_invoice_type'", TextView.class);
        invoiceFillActivity.ll_invoice_title_type = Utils.findRequiredViewAsType(view, R.id.ll_invoice_title_type, "field 'll_invoice_title_type'", LinearLayout.class);
        // The radio group and each of its two buttons are separate fields, so the group and either
        // button can each be reached without searching the layout again.
        invoiceFillActivity.rg_enterprise_personal = Utils.findRequiredViewAsType(view, R.id.rg_enterprise_personal, "field 'rg_enterprise_personal'", RadioGroup.class);
        invoiceFillActivity.rb_enterprise = Utils.findRequiredViewAsType(view, R.id.rb_enterprise, "field 'rb_enterprise'", RadioButton.class);
        invoiceFillActivity.rb_personal = Utils.findRequiredViewAsType(view, R.id.rb_personal, "field 'rb_personal'", RadioButton.class);
        invoiceFillActivity.ll_invoice_title = Utils.findRequiredViewAsType(view, R.id.ll_invoice_title, "field 'll_invoice_title'", LinearLayout.class);
        // The enterprise title is a TextView while the personal title is an EditText; swapping
        // either widget's class in the layout makes its lookup throw.
        invoiceFillActivity.tv_invoice_title_enterprise = Utils.findRequiredViewAsType(view, R.id.tv_invoice_title_enterprise, "field 'tv_invoice_title_enterprise'", TextView.class);
        invoiceFillActivity.et_invoice_title_personal = Utils.findRequiredViewAsType(view, R.id.et_invoice_title_personal, "field 'et_invoice_title_personal'", EditText.class);
        invoiceFillActivity.ll_invoice_company_tax_id = Utils.findRequiredViewAsType(view, R.id.ll_invoice_company_tax_id, "field 'll_invoice_company_tax_id'", LinearLayout.class);
        invoiceFillActivity.tv_company_tax_id = Utils.findRequiredViewAsType(view, R.id.tv_company_tax_id, "field 'tv_company_tax_id'", TextView.class);
        invoiceFillActivity.ll_invoice_content = Utils.findRequiredViewAsType(view, R.id.ll_invoice_content, "field 'll_invoice_content'", LinearLayout.class);
        invoiceFillActivity.tv_invoice_content = Utils.findRequiredViewAsType(view, R.id.tv_invoice_content, "field 'tv_invoice_content'", TextView.class);
        // Receiver card: a heading text followed by name, phone, email and address rows, each
        // paired with its input field.
        invoiceFillActivity.sdl_invoice_receiver = Utils.findRequiredViewAsType(view, R.id.sdl_invoice_receiver, "field 'sdl_invoice_receiver'", ShadowLayout.class);
        invoiceFillActivity.tv_recipient_info = Utils.findRequiredViewAsType(view, R.id.tv_recipient_info, "field 'tv_recipient_info'", TextView.class);
        invoiceFillActivity.ll_invoice_receiver_name = Utils.findRequiredViewAsType(view, R.id.ll_invoice_receiver_name, "field 'll_invoice_receiver_name'", LinearLayout.class);
        invoiceFillActivity.et_receiver_name = Utils.findRequiredViewAsType(view, R.id.et_receiver_name, "field 'et_receiver_name'", EditText.class);
        invoiceFillActivity.ll_invoice_receiver_phone = Utils.findRequiredViewAsType(view, R.id.ll_invoice_receiver_phone, "field 'll_invoice_receiver_phone'", LinearLayout.class);
        invoiceFillActivity.et_receiver_phone = Utils.findRequiredViewAsType(view, R.id.et_receiver_phone, "field 'et_receiver_phone'", EditText.class);
        invoiceFillActivity.ll_invoice_receiver_email = Utils.findRequiredViewAsType(view, R.id.ll_invoice_receiver_email, "field 'll_invoice_receiver_email'", LinearLayout.class);
        invoiceFillActivity.et_receiver_email = Utils.findRequiredViewAsType(view, R.id.et_receiver_email, "field 'et_receiver_email'", EditText.class);
        invoiceFillActivity.ll_invoice_receiver_address = Utils.findRequiredViewAsType(view, R.id.ll_invoice_receiver_address, "field 'll_invoice_receiver_address'", LinearLayout.class);
        // The address input must be a MaxLengthEditText or a subclass of it in the layout; a plain
        // EditText under this id fails the class check.
        invoiceFillActivity.et_receiver_address = Utils.findRequiredViewAsType(view, R.id.et_receiver_address, "field 'et_receiver_address'", MaxLengthEditText.class);
        invoiceFillActivity.tv_invoice_tip = Utils.findRequiredViewAsType(view, R.id.tv_invoice_tip, "field 'tv_invoice_tip'", TextView.class);
        invoiceFillActivity.btn_submit_application = Utils.findRequiredViewAsType(view, R.id.btn_submit_application, "field 'btn_submit_application'", Button.class);
    }

    /**
     * Reads target into a local and clears the field before anything else, so a repeated call
     * finds null and throws instead of nulling the fields twice.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        InvoiceFillActivity invoiceFillActivity = this.target;
        if (invoiceFillActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each field set in the constructor is nulled here, so the activity stops holding its
        // views; code touching them afterwards sees null, and any field added to the constructor
        // needs a matching line in this list.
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
