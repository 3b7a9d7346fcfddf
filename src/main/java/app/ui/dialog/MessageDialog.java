/*
 * Shows a message dialog in the shared dialog style, with a title, an optional subtitle and an
 * icon that closes it. The constructor inflates the layout and binds views, then attaches the icon
 * listener. The setters write text into those views and return the dialog, so calls can be
 * chained.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.WindowUtils;

public class MessageDialog extends Dialog {
    public interface Callback {
    }

    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        // Assigns the fields that setupListeners reads; iconView stays null until this runs.
        initViews();
        setupListeners(); // 必须在 initViews 后调用
    }

    /**
     * 未设置回调，始终返回 null
     */
    public static Callback getCallback(MessageDialog dialog) {
        return null;
    }

    public final void initViews() {
        // Status bar styling is applied only once AppConfig.loaded is true; otherwise the window
        // keeps its defaults.
        if (AppConfig.loaded) {
            WindowUtils.applyStatusBarStyle(getWindow());
        }

        // 设置布局并初始化视图
        setContentView(R.layout.message_dialog_layout);
        iconView = findViewById(R.id.icon);
        // titleView is bound to dialog_title, and subtitleView to the view with id message.
        titleView = findViewById(R.id.dialog_title);
        subtitleView = findViewById(R.id.message);
    }

    /**
     * 设置标题文本
     * @param message 标题内容
     */
    public MessageDialog setMessage(String message) {

        // Writes into titleView; a blank message leaves the current title as it is instead of
        // clearing it.
        if (titleView != null && !StringFormatUtils.isBlank(message)) {
            titleView.setText(message);
        }
        return this;
    }

    /**
     * 设置缩进样式的标题
     * @param indentMessage  标题内容
     */
    public MessageDialog setIndentedMessage(String indentMessage) {
        if (titleView != null && !StringFormatUtils.isBlank(indentMessage)) {
            SpannableString spannableString = new SpannableString(indentMessage);
            // 首行不缩进，其余行缩进
            int leftMargin = DensityUtils.dpToPx(15);
            LeadingMarginSpan.Standard indentSpan = new LeadingMarginSpan.Standard(0, leftMargin);
            spannableString.setSpan(indentSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            titleView.setText(spannableString);

        }
        return this;
    }

    /**
     * 设置副标题文本
     * @param subtitle 副标题内容
     */
    public MessageDialog setSubtitle(String subtitle) {
        if (subtitleView != null) {
            if (!StringFormatUtils.isBlank(subtitle)) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                // Blank text hides the subtitle and also clears it, so a later
                // setSubtitleVisible(true) shows an empty view, not stale text.
                subtitleView.setVisibility(View.GONE);
                subtitleView.setText("");
            }
        }
        return this;
    }

    /**
     * 设置副标题可见性
     * @param visible true:可见 false:不可见
     */
    public MessageDialog setSubtitleVisible(boolean visible) {
        if (subtitleView != null) {
            // Only toggles visibility; any text set earlier is kept.
            subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public final void setupListeners() {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first; the value of getCallback is discarded, so the click only closes
                // the dialog.
                dismiss();
                getCallback(MessageDialog.this);
            }
        });
    }

}
