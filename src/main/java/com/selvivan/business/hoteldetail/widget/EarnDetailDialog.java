/*
 * Bottom sheet that shows earning details: a title, a value line with an icon, a total amount and
 * a remark. Each setter hides its view when given blank or null input and otherwise fills it.
 * Every setter returns this, so calls can be chained. Styled text is built in sharedBuilder with
 * boldSpan, and both are static, so every instance shares them. setValueWithIcon and setStatusText
 * write the same value view, so the later call decides what it shows.
 */
package com.selvivan.business.hoteldetail.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.text.SpannableTextUtils;

import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.framework.base.BaseBottomSheetDialog;
import com.selvivan.framework.util.StringUtils;

import uicommon.UiDimens;

public class EarnDetailDialog extends BaseBottomSheetDialog implements View.OnClickListener{

    public TextView titleText, valueText, remarkText, amountText;
    /**
     * Text size of twice UiDimens.tenDp pixels, applied to the emphasised part of styled text.
     */
    public AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(UiDimens.tenDp * 2);
    /**
     * Each is built on first use and reused by later calls on this dialog.
     */
    public ImageSpan iconSpan, primaryIconSpan, secondaryIconSpan;

    public final static SpannableStringBuilder sharedBuilder = new SpannableStringBuilder();
    public final static StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    public EarnDetailDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Looks up the close button in the content view, so it relies on initContent having set the
     * layout first.
     */
    @Override
    public void initView() {
        findViewById(R.id.layout_close).setOnClickListener(this);
    }

    /**
     * Sets the layout, lets a touch outside close the sheet, and finds the four text views the
     * setters need.
     */
    @Override
    public void initContent(Context context) {
        setContentView(R.layout.dialog_earn_detail);
        setCanceledOnTouchOutside(true);
        titleText = findViewById(R.id.text_title);
        valueText = findViewById(R.id.text_hgp_value);
        amountText = findViewById(R.id.text_total_amount);
        remarkText = findViewById(R.id.text_remark);
    }

    public EarnDetailDialog setRemark(String remark) {
        if (StringUtils.isBlank(remark)) {
            remarkText.setVisibility(View.GONE);
        } else {
            remarkText.setVisibility(View.VISIBLE);
            remarkText.setText(remark);
        }
        return this;
    }
    public EarnDetailDialog setValueWithIcon(String actionText, String valueText) {
        if (StringUtils.isBlank(valueText)) {
            this.valueText.setVisibility(View.GONE);
        } else {
            this.valueText.setVisibility(View.VISIBLE);
            // ImageSpan.ALIGN_CENTER exists only from API 29 (Q); older versions fall back to
            // baseline alignment.
            if (iconSpan == null) {
                iconSpan = new ImageSpan(getContext(), R.drawable.ic_sign_shangrila, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BASELINE);
            }
            if (sizeSpan == null) {
                sizeSpan = new AbsoluteSizeSpan(UiDimens.tenDp * 2);
            }
            // SpannableTextUtils combines the action text, value, icon and styles in
            // sharedBuilder.
            this.valueText.setText(SpannableTextUtils.buildHighlightedText(sharedBuilder, actionText, valueText, iconSpan, boldSpan, sizeSpan));
        }
        return this;
    }

    public EarnDetailDialog setAmount(HotelDetailModel.Money money) {
        if (money == null) {
            amountText.setVisibility(View.GONE);
        } else {
            amountText.setVisibility(View.VISIBLE);
            // Clears the shared builder first, since earlier calls from any instance may have left
            // text and spans in it.
            sharedBuilder.clear();
            sharedBuilder.append(getContext().getString(R.string.iHotel_Label_Total_Amount));
            sharedBuilder.append(" ");
            // begin marks where the amount starts, so only "<currency> <amount>" gets the bold and
            // size spans. For example, with label "Total" and money USD 120, the builder holds
            // "Total USD 120" and the spans cover "USD 120". A blank currency or amount goes
            // through StringUtils.emptyIfBlank.
            int begin = sharedBuilder.length();
            sharedBuilder.append(String.format("%s %s",  StringUtils.emptyIfBlank(money.getCurrency()), StringUtils.emptyIfBlank(money.getAmount())));
            if (sizeSpan == null) {
                sizeSpan = new AbsoluteSizeSpan(UiDimens.tenDp * 2);
            }
            sharedBuilder.setSpan(boldSpan, begin, sharedBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sharedBuilder.setSpan(sizeSpan, begin, sharedBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountText.setText(sharedBuilder);
        }
        return this;
    }

    public EarnDetailDialog setTitleText(String title) {
        if (StringUtils.isBlank(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        return this;
    }

    public EarnDetailDialog setStatusText(String content, boolean posit){
        if (StringUtils.isBlank(content)) {
            valueText.setVisibility(View.GONE);
        } else {
            ImageSpan imageSpan;
            // posit picks the success icon; otherwise the grey closed icon is used. Each icon is a
            // fourteenDp square on the baseline and is created once per dialog. If the drawable
            // cannot be loaded, the span stays null and null is passed on.
            if (posit) {
                if (primaryIconSpan == null) {
                    Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_apply_bold_success);
                    if (icon != null) {
                        icon.setBounds(0, 0, UiDimens.fourteenDp, UiDimens.fourteenDp);
                        primaryIconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
                    }
                }
                imageSpan = primaryIconSpan;
            } else {
                if (secondaryIconSpan == null) {
                    Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_closed_grey);
                    if (icon != null) {
                        icon.setBounds(0, 0, UiDimens.fourteenDp, UiDimens.fourteenDp);
                        secondaryIconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
                    }
                }
                imageSpan = secondaryIconSpan;
            }
            if (sizeSpan == null) {
                sizeSpan = new AbsoluteSizeSpan(UiDimens.tenDp * 2);
            }
            valueText.setText(SpannableTextUtils.buildIconText(sharedBuilder, content, imageSpan, boldSpan, sizeSpan));
            valueText.setVisibility(View.VISIBLE);
        }
        return this;
    }



    @Override
    public void onClick(View v) {
        // Only the close layout is registered with this listener.
        if (v.getId() == R.id.layout_close) {
            dismiss();
        }
    }
}
