/*
 * Promotional dialog with a header, a message, up to three voucher icons with names, two notes, a
 * confirm button and a close button. Construction inflates the layout, styles two dashed divider
 * lines, and wires both buttons to dismiss the dialog and notify an optional listener. Callers
 * chain the setters, which hide views whose text is blank rather than showing them empty.
 * setVouchers loads icons through Glide and hides the whole voucher row when the list is empty.
 */
package app.star.animation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import com.bumptech.glide.Glide;

import com.selvivan.R;
import com.selvivan.business.account.home.voucher.PushVoucherBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.WindowUtils;

import java.util.List;

public class PushVoucherDialog extends Dialog {

    public ImageView closeButton;
    public Button confirmButton;
    public TextView messageView;
    public TextView titleView;
    public ImageView image1, image2, image3;
    public TextView text1, text2, text3;
    public TextView note1View, note2View;

    public VoucherDialogListener listener;

    public PushVoucherDialog(@NonNull Context context) {
        super(context, R.style.AppModelDialog);
        // setListeners dereferences the buttons, so the views must be found first.
        initViews();
        setListeners();
    }

    public final void initViews() {
        // The shared window setup is applied only after app config has loaded.
        if (AppConfig.isLoaded) {
            WindowUtils.setupWindow(getWindow());
        }

        setContentView(R.layout.dialog_push_voucher);

        closeButton = findViewById(R.id.close_button);
        titleView = findViewById(R.id.header);
        messageView = findViewById(R.id.message);
        confirmButton = findViewById(R.id.confirm_button);
        note1View = findViewById(R.id.note1);
        note2View = findViewById(R.id.note2);
        image1 = findViewById(R.id.ivVoucher1);
        image2 = findViewById(R.id.ivVoucher2);
        image3 = findViewById(R.id.ivVoucher3);
        text1 = findViewById(R.id.tvVoucher1);
        text2 = findViewById(R.id.tvVoucher2);
        text3 = findViewById(R.id.tvVoucher3);

        View dottedLineView1 = findViewById(R.id.dotted_line_view);
        View dottedLineView2 = findViewById(R.id.dotted_line_view1);

        // 创建虚线Drawable
        GradientDrawable dottedDrawable = new GradientDrawable();
        // A LINE shape draws a horizontal stroke across the vertical center of the view it backs.
        dottedDrawable.setShape(GradientDrawable.LINE);
        // Dash and gap lengths scale from one dp. At a density where 1 dp is 3 px, the stroke is 3
        // px wide, with 9 px dashes and 6 px gaps.
        int dashedLineWidth = DensityUtils.dpToPx(1.0F);
        int dashColor = ContextCompat.getColor(getContext() , R.color.color_58403e3e); // 虚线颜色
        float dashWidth = dashedLineWidth * 3; // 虚线段的宽度
        float dashGap = dashedLineWidth * 2; // 虚线段之间的间隔

        // 设置虚线Drawable的边框
        dottedDrawable.setStroke(dashedLineWidth, dashColor, dashWidth, dashGap);
        dottedLineView1.setBackground(dottedDrawable);

        // The second line uses the same width and dash pattern as the first; only the color
        // differs.
        GradientDrawable dottedDrawable2 = new GradientDrawable();
        dottedDrawable2.setShape(GradientDrawable.LINE);
        int dashColor2 = ContextCompat.getColor(getContext() , R.color.color_rosegold7f);
        dottedDrawable2.setStroke(dashedLineWidth, dashColor2, dashWidth, dashGap);
        dottedLineView2.setBackground(dottedDrawable2);
    }

    public final void  onCloseClicked(View view) {
        // Dismissal happens before the callback, so the listener runs with the dialog already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    public final void onConfirmClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public PushVoucherDialog setConfirmText(String buttonText) {
        if (confirmButton != null) {
            // A blank label hides the button and clears its text, so a later show cannot reveal
            // stale text.
            if (!StringFormatUtils.isBlank(buttonText)) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(buttonText);
            } else {
                confirmButton.setVisibility(View.GONE);
                confirmButton.setText("");
            }
        }
        return this;
    }

    public PushVoucherDialog setMessageText(String message) {
        if (messageView != null) {
            if (!StringFormatUtils.isBlank(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
                messageView.setText("");
            }
        }
        return this;
    }

    public PushVoucherDialog setVouchers(List<PushVoucherBean.IconInfo> vouchers) {
        // When the list is empty, the voucher row with id ll is hidden; otherwise it is shown
        // after filling the slots.
        if (!CollectionUtils.isEmpty(vouchers)) {
            for (int i = 0; i < vouchers.size(); i++) {
                // Only the first three vouchers are used. With five vouchers, slots 1 to 3 are
                // filled and the rest are ignored. With two, slot 3 is left as the layout or an
                // earlier call set it, neither cleared nor hidden.
                if (i >= 3) break; // 只处理前3张

                PushVoucherBean.IconInfo voucher = vouchers.get(i);
                ImageView targetImage;

                // 获取对应的 ImageView 和 TextView
                switch (i) {
                    case 0:
                        targetImage = image1;
                        text1.setText(voucher.getIconName());
                        break;
                    case 1:
                        targetImage = image2;
                        text2.setText(voucher.getIconName());
                        break;
                    case 2:
                        targetImage = image3;
                        text3.setText(voucher.getIconName());

                        break;
                    default:
                        continue;
                }
                // The default image shows while an icon loads and stays if the load fails, so a
                // slot is never left empty.
                Glide.with(getContext())
                        .load(voucher.getIconUrl())
                        .skipMemoryCache(false)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .into(targetImage);
            }
            findViewById(R.id.ll).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll).setVisibility(View.GONE);
        }
        return this;
    }

    public final void setListeners() {
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
    }

    /**
     * Returns this so the listener can be set in the same chain as the text setters.
     */
    public PushVoucherDialog setListener(VoucherDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public PushVoucherDialog setHeaderText(String text) {
        if (titleView != null) {
            if (!StringFormatUtils.isBlank(text)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(text);
            } else {
                titleView.setVisibility(View.GONE);
                titleView.setText("");
            }
        }
        return this;
    }

    public PushVoucherDialog setNotes(String note1, String note2) {
        // A blank note only hides its view; the old text stays in place, unlike the header,
        // message and button setters, which also clear theirs.
        if (StringFormatUtils.isBlank(note1)) {
            note1View.setVisibility(View.GONE);
        } else {
            note1View.setText(note1);
            note1View.setVisibility(View.VISIBLE);
        }
        if (StringFormatUtils.isBlank(note2)) {
            note2View.setVisibility(View.GONE);
        } else {
            note2View.setText(note2);
            note2View.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Callers subclass this and override the callbacks they need; onClose does nothing by default.
     */
    public static class VoucherDialogListener {
        public void onConfirm() { throw null; };
        public void onClose() {};
    }
}
