/*
 * Shows an image captcha in a modal dialog and forwards the user's actions to a listener. The
 * caller passes a token and a Base64 image through showCaptcha, and may call it again to replace
 * both on refresh. The user types the code, and refresh, submit and close each call the matching
 * listener method. The stored token goes back with the typed code on submit. The error line is
 * shown by showError or by a blank submit, and hidden as soon as the field holds text again.
 */
package app.captcha;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvivan.R;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.WindowUtils;

import app.config.AppConfig;
import com.bumptech.glide.Glide;

/**
 * 图形验证码对话框
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private ImageView captchaImage;
    private ImageView refreshButton;
    private EditText inputField;
    private ImageView closeButton;
    private TextView submitButton;
    /**
     * Token from the latest showCaptcha call, handed back unchanged in onSubmit; null until
     * showCaptcha runs.
     */
    private String token;
    private TextView errorView;
    /**
     * May be null; every click branch checks it before calling.
     */
    private CaptchaDialogListener listener;

    public void setListener(CaptchaDialogListener listener) {
        this.listener = listener;
    }

    public CaptchaDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_theme);
        initViews();
    }

    private void initViews() {
        // The window is adjusted only when AppConfig.debugMode is set, and before setContentView.
        if (AppConfig.debugMode) {
            WindowUtils.adjustWindow(getWindow());
        }

        setContentView(R.layout.dialog_image_captcha);
        closeButton = findViewById(R.id.close_btn);
        captchaImage = findViewById(R.id.image_captcha);
        refreshButton = findViewById(R.id.refresh_button);
        inputField = findViewById(R.id.input_field);
        submitButton = findViewById(R.id.ok_btn);
        errorView = findViewById(R.id.error_text);

        // Runs after every findViewById, because bindListeners dereferences these fields.
        bindListeners();
    }

    public void showError(String msg) {
        errorView.setText(msg);
        // Clearing the field fires afterTextChanged with length 0, which does not hide the error,
        // so the message stays visible until the user types.
        inputField.setText("");
        errorView.setVisibility(View.VISIBLE);
    }

    public void showCaptcha(String token, String base64) {
        this.token = token;
        inputField.setText("");
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input; Glide then
        // loads the decoded bytes into the image view.
        byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
        Glide.with(getContext()).load(decodedBytes).into(captchaImage);
    }

    private void bindListeners() {
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text hides the error, and INVISIBLE keeps its layout space so the
                // dialog does not resize.
                if (s.length() > 0) {
                    errorView.setVisibility(View.INVISIBLE);
                }
            }
        });

        closeButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_button:
                if (listener != null) {
                    listener.onRefresh();
                }
                break;

            case R.id.ok_btn:
                // Trimming turns " ab12 " into "ab12", and spaces-only input becomes empty, so it
                // takes the error branch instead of reaching the listener.
                String value = inputField.getText().toString().trim();
                if (StringFormatUtils.isBlank(value)) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(R.string.err_input_captcha);
                } else {
                    KeyboardUtils.hideKeyboard(inputField);
                    // Submitting leaves the dialog open, so a wrong code can be reported back
                    // through showError.
                    if (listener != null) listener.onSubmit(value, token);
                }
                break;

            case R.id.close_btn:
                KeyboardUtils.hideKeyboard(inputField);
                // dismiss() runs before onClose, so the listener is told about the close once the
                // dialog is already dismissed.
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
                break;

            default:
                break;
        }
    }

    /**
     * onSubmit receives the trimmed, non-blank code plus the stored token; onClose follows a
     * dismissal.
     */
    public interface CaptchaDialogListener {
        void onRefresh();

        void onSubmit(String code, String token);

        void onClose();
    }
}
