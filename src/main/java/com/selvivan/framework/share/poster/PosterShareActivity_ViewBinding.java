/*
 * Connects a PosterShareActivity to the views in its layout and later disconnects them. The
 * constructor looks up each view by id under the given source view and assigns it to the matching
 * activity field, checking its type. unbind clears the activity reference and every one of those
 * fields, so the activity no longer holds the views. The binding is single-use: after unbind the
 * target is null and a second unbind throws.
 */
package com.selvivan.framework.share.poster;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.LastLineVisibleTextView;
import com.selvivan.framework.view.posterlabelview.PosterLabelView;
import com.selvivan.framework.widget.shadow.ShadowLayout;

public final class PosterShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  public PosterShareActivity target;

  @UiThread
  public PosterShareActivity_ViewBinding(PosterShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the quoted field if the id is missing or
    // the view is not the given class. The lookups are independent, so their order only decides
    // which failure is reported first.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", BGATitleBar.class);
    target.cv_poster = Utils.findRequiredViewAsType(source, R.id.cv_poster, "field 'cv_poster'", CardView.class);
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
    target.ll_poster_share = Utils.findRequiredViewAsType(source, R.id.ll_poster_share, "field 'll_poster_share'", ShadowLayout.class);
    target.tv_poster_share_save = Utils.findRequiredViewAsType(source, R.id.tv_poster_share_save, "field 'tv_poster_share_save'", TextView.class);
    target.tv_poster_share_wechat = Utils.findRequiredViewAsType(source, R.id.tv_poster_share_wechat, "field 'tv_poster_share_wechat'", TextView.class);
    target.tv_poster_share_moments = Utils.findRequiredViewAsType(source, R.id.tv_poster_share_moments, "field 'tv_poster_share_moments'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.ll_hotel_poster = Utils.findRequiredViewAsType(source, R.id.ll_hotel_poster, "field 'll_hotel_poster'", ConstraintLayout.class);
    target.iv_hotel_poster_image = Utils.findRequiredViewAsType(source, R.id.iv_hotel_poster_image, "field 'iv_hotel_poster_image'", ImageView.class);
    target.tv_sale_banner = Utils.findRequiredViewAsType(source, R.id.tv_sale_banner, "field 'tv_sale_banner'", TextView.class);
    target.ctl_hotel_info = Utils.findRequiredViewAsType(source, R.id.ctl_hotel_info, "field 'ctl_hotel_info'", ConstraintLayout.class);
    target.tv_hotel_poster_title = Utils.findRequiredViewAsType(source, R.id.tv_hotel_poster_title, "field 'tv_hotel_poster_title'", TextView.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    target.rcv_hotel_labels = Utils.findRequiredViewAsType(source, R.id.rcv_hotel_labels, "field 'rcv_hotel_labels'", PosterLabelView.class);
    target.cl_poster_hotel_price = Utils.findRequiredViewAsType(source, R.id.cl_poster_hotel_price, "field 'cl_poster_hotel_price'", ConstraintLayout.class);
    target.tv_selling_price = Utils.findRequiredViewAsType(source, R.id.tv_selling_price, "field 'tv_selling_price'", TextView.class);
    target.tv_virtual_price = Utils.findRequiredViewAsType(source, R.id.tv_virtual_price, "field 'tv_virtual_price'", TextView.class);
    target.tv_poster_meet_price = Utils.findRequiredViewAsType(source, R.id.tv_poster_meet_price, "field 'tv_poster_meet_price'", TextView.class);
    target.iv_hotel_poster_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_hotel_poster_qr_code, "field 'iv_hotel_poster_qr_code'", ImageView.class);
    target.tv_poster_wc_tips = Utils.findRequiredViewAsType(source, R.id.tv_poster_wc_tips, "field 'tv_poster_wc_tips'", TextView.class);
    target.cl_dlp_poster = Utils.findRequiredViewAsType(source, R.id.cl_dlp_poster, "field 'cl_dlp_poster'", ConstraintLayout.class);
    target.fl_dlp_poster_image = Utils.findRequiredViewAsType(source, R.id.fl_dlp_poster_image, "field 'fl_dlp_poster_image'", FrameLayout.class);
    target.iv_dlp_poster_image = Utils.findRequiredViewAsType(source, R.id.iv_dlp_poster_image, "field 'iv_dlp_poster_image'", ImageView.class);
    // Bound through findRequiredView as a plain View, so only its presence is checked and not its
    // class.
    target.v_base_line = Utils.findRequiredView(source, R.id.v_base_line, "field 'v_base_line'");
    target.tv_dlp_poster_title = Utils.findRequiredViewAsType(source, R.id.tv_dlp_poster_title, "field 'tv_dlp_poster_title'", TextView.class);
    target.tv_dlp_poster_desc = Utils.findRequiredViewAsType(source, R.id.tv_dlp_poster_desc, "field 'tv_dlp_poster_desc'", LastLineVisibleTextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.ll_qr_code = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
    target.iv_dlp_poster_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_dlp_poster_qr_code, "field 'iv_dlp_poster_qr_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    PosterShareActivity target = this.target;
    // A second unbind fails here instead of silently passing, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, which are then nulled through the local copy.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to one list must be
    // added to the other, or the activity keeps that view after unbind.
    target.title_bar = null;
    target.cv_poster = null;
    target.iv_poster = null;
    target.ll_poster_share = null;
    target.tv_poster_share_save = null;
    target.tv_poster_share_wechat = null;
    target.tv_poster_share_moments = null;
    target.tv_cancel = null;
    target.ll_hotel_poster = null;
    target.iv_hotel_poster_image = null;
    target.tv_sale_banner = null;
    target.ctl_hotel_info = null;
    target.tv_hotel_poster_title = null;
    target.tv_hotel_name = null;
    target.rcv_hotel_labels = null;
    target.cl_poster_hotel_price = null;
    target.tv_selling_price = null;
    target.tv_virtual_price = null;
    target.tv_poster_meet_price = null;
    target.iv_hotel_poster_qr_code = null;
    target.tv_poster_wc_tips = null;
    target.cl_dlp_poster = null;
    target.fl_dlp_poster_image = null;
    target.iv_dlp_poster_image = null;
    target.v_base_line = null;
    target.tv_dlp_poster_title = null;
    target.tv_dlp_poster_desc = null;
    target.iv_logo = null;
    target.ll_qr_code = null;
    target.iv_dlp_poster_qr_code = null;
  }
}
