/*
 * Shows a membership card in a dialog. initView reads the card from the "member_data" Parcelable
 * argument and passes it to bindCardData. bindCardData picks a background, a level label and a
 * color theme from the level string. It then fills in the text views and shows or hides the expiry
 * date. The QR code is drawn later, after layout, because its bitmap is sized from the image
 * view's measured width and height. The view fields are assigned by MemberCardDialog_ViewBinding.
 * The optional dismissListener is notified whenever the dialog closes.
 */
package com.selvivan.business.account.home.widgit;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.framework.base.BaseDialogFragment;

import modules.app.framework.util.LocaleUtil;
import modules.app.framework.util.QrCodeUtil;
import modules.app.framework.util.StringUtil;

public class MemberCardDialog extends BaseDialogFragment {

    @BindView(R.id.cl_card_bg)
    public View mClCardBg;
    @BindView(R.id.iv_card_logo)
    public ImageView mIvCardLogo;
    @BindView(R.id.tv_card_gc)
    public TextView mTvCardGc;
    @BindView(R.id.tv_card_name)
    public TextView mTvCardName;
    @BindView(R.id.tv_card_balance)
    public TextView mTvCardBalance;
    @BindView(R.id.tv_card_tier)
    public TextView mTvCardTier;
    @BindView(R.id.tv_card_since)
    public TextView mTvCardSince;
    @BindView(R.id.tv_card_valid)
    public TextView mTvCardValid;
    @BindView(R.id.tv_card_points)
    public TextView mTvCardPoints;
    @BindView(R.id.tv_card_level)
    public TextView mTvCardLevel;
    @BindView(R.id.tv_card_since_date)
    public TextView mTvCardSinceDate;
    @BindView(R.id.tv_card_valid_date)
    public TextView mTvCardValidDate;
    @BindView(R.id.iv_card_qr)
    public ImageView mIvCardQr;

    /**
     * The bitmap is sized to the image view's current width and height, so this only gives a
     * usable result once layout has run. The null check matters because clearing the bindings sets
     * mIvCardQr to null, and that can happen before the posted call runs.
     */
    private void showQrCode(MemberCardBean.MemberCardData memberCardData) {
        if (null == mIvCardQr) {
            return;
        }
        Bitmap qrBag = QrCodeUtil.createQrCode(memberCardData.getMemberBarCode(),
            mIvCardQr.getWidth(),
            mIvCardQr.getHeight());
        // If createQrCode returns null, the image view keeps whatever it showed before.
        if (qrBag != null) {
            mIvCardQr.setImageBitmap(qrBag);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_card_detail;
    }

    @Override
    public void initView(View view) {
        // With no arguments bundle nothing is bound, and the dialog shows the layout's own
        // defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            MemberCardBean.MemberCardData memberCardData =
                bundle.getParcelable("member_data");
            bindCardData(memberCardData);
        }
    }

    /**
     * Requires the view fields to be bound already. A null card or an empty level returns before
     * anything is touched, so even the name and points stay at their layout values.
     */
    public final void bindCardData(MemberCardBean.MemberCardData memberCardData) {
        if (memberCardData == null) {
            return;
        }

        String level = memberCardData.getLevel();
        if (StringUtil.isEmpty(level)) {
            return;
        }

        // The Java string switch is case-sensitive. Only the exact values "JADE", "DIAMOND" and
        // "POLARIS" are matched; any other non-empty level, such as "GOLD" or "jade", falls to the
        // gold default.
        switch (level) {
            case "JADE":
                mClCardBg.setBackgroundResource(R.drawable.bg_member_jade);
                mTvCardLevel.setText(R.string.member_card_level_jade);
                applyDefaultTheme();
                break;
            case "DIAMOND":
                mClCardBg.setBackgroundResource(R.drawable.bg_member_diamond);
                mTvCardLevel.setText(R.string.member_card_level_diamond);
                applyDefaultTheme();
                break;

            // POLARIS is the only level that uses white text and the white logo variants.
            case "POLARIS":
                mClCardBg.setBackgroundResource(R.drawable.bg_member_polaris);
                mTvCardLevel.setText(R.string.member_card_level_polaris);
                applyWhiteTheme();
                break;

            default:
                mClCardBg.setBackgroundResource(R.drawable.bg_member_gold);
                mTvCardLevel.setText(R.string.member_card_level_gold);
                applyDefaultTheme();
                break;
        }

        mTvCardName.setText(memberCardData.getName());
        mTvCardGc.setText(memberCardData.getCardMemberId());
        mTvCardPoints.setText(StringUtil.formatNumber(memberCardData.getPointTotal()));
        mTvCardSinceDate.setText(memberCardData.getEnrollTime());

        // INVISIBLE hides the label and date but keeps their space, so the layout does not shift.
        // The else branch sets VISIBLE explicitly, so calling bindCardData again with a date
        // restores views hidden by an earlier call.
        String validDate = memberCardData.getExpirationTime();
        if (StringUtil.isEmpty(validDate)) {
            mTvCardValid.setVisibility(View.INVISIBLE);
            mTvCardValidDate.setVisibility(View.INVISIBLE);

        } else {
            mTvCardValidDate.setText(validDate);
            mTvCardValid.setVisibility(View.VISIBLE);
            mTvCardValidDate.setVisibility(View.VISIBLE);

        }

        // post defers drawing until the image view has been laid out, so showQrCode sees non-zero
        // dimensions. An empty barcode leaves the QR image view unchanged.
        if (!StringUtil.isEmpty(memberCardData.getMemberBarCode())) {
            mIvCardQr.post(() -> showQrCode(memberCardData));
        }
    }

    /**
     * Value texts get one color and label texts get another. The logo uses the _en drawable when
     * LocaleUtil.isEnglish is true and the _ch drawable otherwise.
     */
    public final void applyDefaultTheme() {
        int color = ContextCompat.getColor(context, R.color.color_496d96);
        mTvCardGc.setTextColor(color);
        mTvCardName.setTextColor(color);
        mTvCardPoints.setTextColor(color);
        mTvCardLevel.setTextColor(color);
        mTvCardSinceDate.setTextColor(color);
        mTvCardValidDate.setTextColor(color);

        color = ContextCompat.getColor(context, R.color.cs_666666);
        mTvCardBalance.setTextColor(color);
        mTvCardTier.setTextColor(color);
        mTvCardSince.setTextColor(color);
        mTvCardValid.setTextColor(color);

        mIvCardLogo.setImageResource(LocaleUtil.isEnglish() ? R.drawable.member_card_logo_en
            : R.drawable.member_card_logo_ch);
    }

    /**
     * Sets the same ten text views and the logo as applyDefaultTheme, so either theme fully
     * overwrites the other's colors.
     */
    public final void applyWhiteTheme() {
        mTvCardGc.setTextColor(Color.WHITE);
        mTvCardName.setTextColor(Color.WHITE);
        mTvCardPoints.setTextColor(Color.WHITE);
        mTvCardLevel.setTextColor(Color.WHITE);
        mTvCardSinceDate.setTextColor(Color.WHITE);
        mTvCardValidDate.setTextColor(Color.WHITE);

        mTvCardBalance.setTextColor(Color.WHITE);
        mTvCardTier.setTextColor(Color.WHITE);
        mTvCardSince.setTextColor(Color.WHITE);
        mTvCardValid.setTextColor(Color.WHITE);

        mIvCardLogo.setImageResource(LocaleUtil.isEnglish()
            ? R.drawable.member_card_logo_en_white : R.drawable.member_card_logo_ch_white);
    }

    @OnClick(R.id.close_dialog)
    public void onBtnClick(View view) {
        if (view.getId() == R.id.close_dialog) {
            dismiss();
        }
    }

    /**
     * super.onDismiss runs before the listener, and a null listener simply means no callback.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Assigned through setDismissListener. It stays null, and no callback is made, unless that
     * method is called.
     */
    public DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
