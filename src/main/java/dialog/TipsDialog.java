package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;

/**
 * A notice: a heading line, a message and one button that closes it. Setters return the dialog
 * for chaining.
 */
public class TipsDialog extends Dialog {

    private final TextView subtitleView;
    private final TextView messageView;

    public TipsDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_tips);
        subtitleView = findViewById(R.id.tv_tips_subtitle);
        messageView = findViewById(R.id.tv_tips_message);
        findViewById(R.id.tv_tips_confirm).setOnClickListener(v -> dismiss());
    }

    public TipsDialog setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public TipsDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public TipsDialog setContentText(CharSequence message) {
        return setMessage(message);
    }

    public TipsDialog setContent(CharSequence message) {
        return setMessage(message);
    }

    public TipsDialog setCancelableOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * The message with each paragraph's first line indented.
     */
    public TipsDialog setIndentedMessage(CharSequence message) {
        if (message == null) {
            return setMessage(null);
        }
        SpannableString text = new SpannableString(message);
        text.setSpan(new LeadingMarginSpan.Standard(DensityUtils.dp2px(16), 0), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return setMessage(text);
    }
}
