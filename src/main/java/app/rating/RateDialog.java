/*
 * Non-cancelable rating dialog. Its title depends on the window type, and it offers three choices.
 * onCreate wires the layout and buttons. A click dismisses the dialog, submits the matching score
 * through AppScorePresenter, performs any follow-up action such as opening feedback or the app
 * store, and records a RateWindowTracker event. show records the window opening.
 */
package app.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.WindowUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.config.AppConfig;
import feedback.FeedbackLauncher;
import app.analytics.RateWindowTracker;

public class RateDialog extends Dialog implements View.OnClickListener {
    public TextView loveItButton;
    public TextView messageView;
    public TextView generalButton;
    public TextView titleView;
    public TextView doNotRemindButton;
    /**
     * Selects the title in updateTitle, and is sent as pageType with every score and tracking
     * call.
     */
    public final String windowType;
    /**
     * Created in onCreate, so onClick depends on the dialog having been created first.
     */
    public AppScorePresenter presenter;

    public RateDialog(Context context, String windowType) {
        super(context, R.style.DialogNoTitle);
        this.windowType = windowType;
    }

    /**
     * The coupon and checkout types get their own text. order_rate_window and any other value get
     * default_rate_content.
     */
    public RateDialog updateTitle() {
        switch (StringFormatUtils.emptyIfBlank(windowType)) {
            case "checkout_rate_window":
                setTitleText(getContext().getString(R.string.checkout_rate_content));
                break;
            case "coupon_rate_window":
                setTitleText(getContext().getString(R.string.coupon_rate_content));
                break;
            case "order_rate_window":
                setTitleText(getContext().getString(R.string.default_rate_content));
                break;
            default:
                setTitleText(getContext().getString(R.string.default_rate_content));
                break;
        }
        return this;
    }

    /**
     * findViewById only works after setContentView. updateTitle must come last, because
     * setTitleText does nothing while titleView is null.
     */
    public final void initViews() {
        if (AppConfig.isLoaded)
            WindowUtils.setupWindow(getWindow());
        setContentView(R.layout.layout_dialog_rate);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        loveItButton = findViewById(R.id.love_it_button);
        generalButton = findViewById(R.id.general_button);
        doNotRemindButton = findViewById(R.id.do_not_remind_button);
        updateTitle();
    }

    /**
     * Must follow initViews, since the buttons are null until findViewById has run.
     */
    public final void bindClicks() {
        loveItButton.setOnClickListener(this);
        generalButton.setOnClickListener(this);
        doNotRemindButton.setOnClickListener(this);
    }

    public RateDialog setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the dialog in every case, including ids that match no button.
        dismiss();
        switch (view.getId()) {
            // GENERALLY sends the score and opens feedback, then logs a close. LOVE_IT sends the
            // score and opens the app store, then logs the rate action. The third button only
            // sends its score and logs "no thanks".
            case R.id.general_button:
                presenter.commitScore("GENERALLY", windowType);
                FeedbackLauncher.launchFeedbackAsync(getContext());
                RateWindowTracker.trackRateWindowClose(windowType);
                break;
            case R.id.love_it_button:
                presenter.commitScore("LOVE_IT", windowType);
                AppUtils.goToAppStore(getContext());
                RateWindowTracker.trackRateWindowToRate(windowType);
                break;
            case R.id.do_not_remind_button:
                presenter.commitScore("DO_NOT_REMINE", windowType);
                RateWindowTracker.trackRateWindowNoThanks(windowType);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new AppScorePresenter();
        // Neither outside touches nor back can close the dialog, so it ends only through one of
        // the three buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        bindClicks();
    }

    @Override
    public void show() {
        super.show();
        // Tracking runs after super.show, so the open event follows the dialog being displayed.
        RateWindowTracker.openRateWindow(windowType);
    }
}
