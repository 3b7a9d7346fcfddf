/*
 * Shows a policy agreement dialog with a title, an optional message and an optional confirm
 * button. In its body text, the terms, privacy and cookie phrases become underlined, red,
 * clickable links. The link URLs come from the MoreHtmlBean for the current language. That bean is
 * parsed from the H5UrlManager dictionary, or from the H5UrlDict.json file when the dictionary
 * yields nothing. A tap on the message or the button closes the dialog and then calls onDecline or
 * onConfirm on the listener.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;

import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.WindowUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议条款提示弹框
 *
 */
public class PolicyAgreementDialog extends Dialog {
    public PolicyAgreementListener listener = null;
    public Context context;
    public TextView titleTv;
    public TextView messageTv;
    public Button button;
    public MoreHtmlBean htmlBean;

    public interface PolicyAgreementListener {
        void onConfirm();

        void onDecline();
    }

    public PolicyAgreementDialog(@NonNull Context context, String title, String button, String message, String policyAll) {
        super(context, R.style.policy_agreement_dialog);
        this.context = context;
        // setupViews must run before bindClickListeners, because the listeners are attached to
        // messageTv and button, which setupViews looks up.
        setupViews(title, button, message, policyAll);
        bindClickListeners();
    }

    public final void parseHtmlBean(String json) {
        try {
            JSONObject jsObj = new JSONObject(json);
            // The per-language entry is looked up by the current language name. optString gives an
            // empty string when that key is missing.
            String s = jsObj.optString(LocaleUtils.getCurrentLanguageName());
            htmlBean = JsonUtils.fromJson(s, MoreHtmlBean.class);
        } catch (JSONException e) {
            // On malformed JSON the error is only printed, and htmlBean keeps its previous value,
            // which is null on the first call.
            e.printStackTrace();
        }
    }

    public final void setupViews(String title, String buttonText, String message, String policyAll) {
        if (AppConfig.loaded) {
            WindowUtils.setTranslucentStatusBar(getWindow());
        }
        String jsonData = H5UrlManager.getInstance().getUrlDict().get("h5UrlDict");

        parseHtmlBean(jsonData);
        // When the dictionary gives no bean, the dictionary is refreshed and the JSON file is
        // parsed instead. If htmlBean is still null, the body is shown without links.
        if (htmlBean == null) {
            StaticDataManager.refreshHtml5UrlDict();
            parseHtmlBean(FileUtils.readData(MyApplication.getAppContext(), "H5UrlDict.json"));
        }
        setContentView(R.layout.policy_agreement);
        titleTv = findViewById(R.id.title);
        button = findViewById(R.id.confirm);
        messageTv = findViewById(R.id.message_tv);
        TextView contentTv = findViewById(R.id.content_tv);

        titleTv.setText(title);
        button.setText(buttonText);
        // An empty button text hides the button, so the user can then only close the dialog
        // through the message or by cancelling.
        if (TextUtils.isEmpty(buttonText)) {
            button.setVisibility(View.GONE);
        }
        // An empty message hides messageTv, and with it the decline tap target.
        if (TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(message);
            messageTv.setVisibility(View.VISIBLE);
        }


        // policyAll must not be null, because SpannableString needs source text.
        SpannableString spannableString = new SpannableString(policyAll);

        String terms = context.getString(R.string.terms_txt);
        String privacy = context.getString(R.string.privacy_txt);
        String cookies = context.getString(R.string.Hotel_View_cookie_policy);

        if (htmlBean != null) {
            // Each of the three localized phrases is linked to its own URL from the bean.
            linkTerms(spannableString, terms, htmlBean.getAPP_TERMS_CONDITIONS());
            linkTerms(spannableString, privacy, htmlBean.getAPP_PRIVACY_POLICY());
            linkTerms(spannableString, cookies, htmlBean.getCOOKIES_POLICY());
        }

        // The movement method is needed for the ClickableSpan links to receive taps.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(spannableString);
    }

    public void linkTerms(SpannableString spannableString, String searchWord, String url) {
        // The phrase is compiled as a regular expression, so characters such as '.' or '(' in the
        // string resource carry regex meaning. Every match in the text is linked, not just the
        // first.
        Pattern pattern = Pattern.compile(searchWord);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {      // set the span for the specific word
            int startIndexOfLink = matcher.start();
            int lastIndexOfLink = matcher.end();
            spannableString.setSpan(new UnderlineSpan(), startIndexOfLink, lastIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Each span keeps the url it was created with, so the three phrases open
                    // different pages.
                    JavascriptLauncher.openJavascriptCallPage(context, url);
                }

            }, startIndexOfLink, lastIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The underline, click and color spans all cover the same match range.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.cherry_red)), startIndexOfLink, lastIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public final void bindClickListeners() {
        messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, for both taps.
                dismiss();
                if (listener != null) {
                    listener.onDecline();
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

    }

    public void setListener(PolicyAgreementListener listener) {
        this.listener = listener;
    }
}
