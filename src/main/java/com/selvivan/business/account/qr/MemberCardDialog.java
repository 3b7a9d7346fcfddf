/*
 * Shows a member's card in a dialog with a tier-specific background, text colors and localized
 * logo, the member's details, and a QR code drawn from the member's bar-code token. Data arrives
 * either from the "member_data" argument in initView or from the presenter through
 * onMemberCardLoaded, and both paths go through bindCardData. Each bind restarts a once-a-second
 * countdown whose finish asks the presenter for fresh card data, so a successful load starts the
 * next cycle. Tapping the QR opens QrExpandActivity, which stays current through the MemberCardTag
 * event posted on every load.
 */
package com.selvivan.business.account.qr;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.EventBusUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.QrBitmapUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.account.membercard.MemberCardPresenter;
import app.account.membercard.MemberCardPresenterImpl;
import app.account.membercard.MemberCardTag;
import app.account.membercard.MemberCardView;

public class MemberCardDialog extends BaseDialogFragment implements MemberCardView {
    @BindView(R.id.cl_card_bg)
    View mClCardBg;
    /**
     * Last card that was bound; openQrExpand reads its token and does nothing while this is null.
     */
    public MemberCardBean.MemberCardData memberData;
    /**
     * Created lazily by requestCardData and then reused for every later request.
     */
    public MemberCardPresenter cardPresenter;
    /**
     * At most one timer runs at a time: startCountDown cancels the previous one, and onDismiss
     * cancels and clears it.
     */
    public CountDownTimer countDownTimer;
    public DismissListener dismissListener;
    @BindView(R.id.iv_card_logo)
    ImageView mIvCardLogo;
    @BindView(R.id.iv_card_qr)
    ImageView mIvCardQr;
    @BindView(R.id.tv_card_balance)
    TextView mTvCardBalance;
    @BindView(R.id.tv_card_gc)
    TextView mTvCardGc;
    @BindView(R.id.tv_card_level)
    TextView mTvCardLevel;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R.id.tv_card_points)
    TextView mTvCardPoints;
    @BindView(R.id.tv_card_refresh)
    View mTvCardRefresh;
    @BindView(R.id.tv_card_since)
    TextView mTvCardSince;
    @BindView(R.id.tv_card_since_date)
    TextView mTvCardSinceDate;
    @BindView(R.id.tv_card_tier)
    TextView mTvCardTier;
    @BindView(R.id.tv_card_time)
    TextView mTvCardTime;
    @BindView(R.id.tv_card_valid)
    TextView mTvCardValid;
    @BindView(R.id.tv_card_valid_date)
    TextView mTvCardValidDate;

    /**
     * Static bridge that the timer's onFinish uses to reach requestCardData with the given flag.
     */
    public static void forceRefresh(MemberCardDialog dialog, boolean force) {
        dialog.requestCardData(force);
    }

    /**
     * Returns without touching anything when data is null or the views are unbound (mClCardBg
     * null), and also when the level is blank, in which case no field is shown. Otherwise it
     * stores data in memberData, themes the card, fills the text views, restarts the countdown and
     * schedules the QR draw.
     */
    public final void bindCardData(MemberCardBean.MemberCardData data) {
        int c;
        if (data != null && this.mClCardBg != null) {
            this.memberData = data;
            String memberType = data.getLevel();
            if (!StringFormatUtils.isBlank(memberType)) {
                // Maps the level string to a code that picks the card style below; unknown levels
                // get -1.
                switch (memberType) {
                    case "GOLD":
                        c = 1;
                        break;
                    case "JADE":
                        c = 2;
                        break;
                    case "POLARIS":
                        c = 4;
                        break;
                    case "DIAMOND":
                        c = 3;
                        break;
                    default:
                        c = -1;
                        break;
                }
                if (c == 2) {
                    this.mClCardBg.setBackgroundResource(R.drawable.bg_card_jade);
                    this.mTvCardLevel.setText(R.string.login_member_jade);
                    applyColoredTheme();
                } else if (c == 3) {
                    this.mClCardBg.setBackgroundResource(R.drawable.bg_card_diamond);
                    this.mTvCardLevel.setText(R.string.login_member_diamond);
                    applyColoredTheme();
                } else if (c != 4) {
                    this.mClCardBg.setBackgroundResource(R.drawable.bg_card_gold);
                    this.mTvCardLevel.setText(R.string.login_member_gold);
                    applyColoredTheme();
                } else {
                    this.mClCardBg.setBackgroundResource(R.drawable.bg_card_polaris);
                    this.mTvCardLevel.setText(R.string.login_member_polaris);
                    applyWhiteTheme();
                }
                this.mTvCardName.setText(data.getName());
                this.mTvCardGc.setText(data.getCardMemberId());
                this.mTvCardPoints.setText(data.getPointTotal());
                this.mTvCardSinceDate.setText(data.getEnrollTime());
                String expireTime = data.getExpirationTime();
                // A blank expiry hides both the label and the date with INVISIBLE (4), which keeps
                // their layout space. Otherwise both are shown, since 0 is VISIBLE.
                if (StringFormatUtils.isBlank(expireTime)) {
                    this.mTvCardValid.setVisibility(4);
                    this.mTvCardValidDate.setVisibility(4);
                } else {
                    this.mTvCardValidDate.setText(expireTime);
                    this.mTvCardValid.setVisibility(0);
                    this.mTvCardValidDate.setVisibility(0);
                }
                // getCountDown is in seconds, and multiplying by a long literal does the math in
                // long, so 60 becomes 60000 ms.
                startCountDown(data.getCountDown() * 1000L);
                // A blank token leaves the previous QR image in place. post defers the draw to the
                // QR view's message queue, after the current bind work.
                if (!StringFormatUtils.isBlank(data.getMemberBarCodeToken())) {
                    this.mIvCardQr.post(() -> loadQrBitmap(data));
                }
            }
        }
    }

    /**
     * Used for gold, jade and diamond. Value fields take red_bright and label fields take
     * title_color. The logo is chosen by language code, and anything other than "zh" or "zh-tw"
     * falls back to the default logo.
     */
    private void applyColoredTheme() {
        int colored = ContextCompat.getColor(this.activity, R.color.red_bright);
        this.mTvCardGc.setTextColor(colored);
        this.mTvCardName.setTextColor(colored);
        this.mTvCardPoints.setTextColor(colored);
        this.mTvCardLevel.setTextColor(colored);
        this.mTvCardSinceDate.setTextColor(colored);
        this.mTvCardValidDate.setTextColor(colored);
        int gray = ContextCompat.getColor(this.activity, R.color.title_color);
        this.mTvCardBalance.setTextColor(gray);
        this.mTvCardTier.setTextColor(gray);
        this.mTvCardSince.setTextColor(gray);
        this.mTvCardValid.setTextColor(gray);
        String language = LocaleUtils.getLanguageCode();
        switch (language) {
            case "zh":
                this.mIvCardLogo.setImageResource(R.drawable.logo_card_zh);
                break;
            case "zh-tw":
                this.mIvCardLogo.setImageResource(R.drawable.logo_card_zh_tw);
                break;
            default:
                this.mIvCardLogo.setImageResource(R.drawable.logo_card);
                break;
        }
    }

    /**
     * Polaris variant: every label and value turns white (-1 is opaque white as an ARGB int),
     * paired with the white logo for the same language choices.
     */
    private void applyWhiteTheme() {
        this.mTvCardGc.setTextColor(-1);
        this.mTvCardName.setTextColor(-1);
        this.mTvCardPoints.setTextColor(-1);
        this.mTvCardLevel.setTextColor(-1);
        this.mTvCardSinceDate.setTextColor(-1);
        this.mTvCardValidDate.setTextColor(-1);
        this.mTvCardBalance.setTextColor(-1);
        this.mTvCardTier.setTextColor(-1);
        this.mTvCardSince.setTextColor(-1);
        this.mTvCardValid.setTextColor(-1);
        String language = LocaleUtils.getLanguageCode();
        switch (language) {
            case "zh":
                this.mIvCardLogo.setImageResource(R.drawable.logo_card_white_zh);
                break;
            case "zh-tw":
                this.mIvCardLogo.setImageResource(R.drawable.logo_card_white_zh_tw);
                break;
            default:
                this.mIvCardLogo.setImageResource(R.drawable.logo_card_white);
                break;
        }
    }

    /**
     * Renders the token as a square QR whose side is the widget_size_116 dimension in pixels. It
     * skips when the view is unbound, and a null bitmap leaves the current image.
     */
    public final void loadQrBitmap(MemberCardBean.MemberCardData data) {
        if (this.mIvCardQr != null) {
            int size = getResources().getDimensionPixelSize(R.dimen.widget_size_116);
            Bitmap bitmap = QrBitmapUtils.createQrCode(data.getMemberBarCodeToken(), size, size);
            if (bitmap != null) {
                this.mIvCardQr.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_member_card;
    }

    @Override
    public void initView(View root) {
        Bundle args = getArguments();
        if (args != null) {
            bindCardData((MemberCardBean.MemberCardData) args.getParcelable("member_data"));
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setStroke(DensityUtils.dpToPx(1.0f), ContextCompat.getColor(this.activity, R.color.red_bright));
        drawable.setColor(ContextCompat.getColor(this.activity, R.color.white));
        drawable.setCornerRadius(DensityUtils.dpToPx(15.0f));
        this.mTvCardRefresh.setBackground(drawable);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        showLoadingDialog();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @OnClick({R.id.v_card_close, R.id.iv_card_qr, R.id.tv_card_refresh})
    public void onBtnClick(View v) {
        int id = v.getId();
        if (id != R.id.iv_card_qr) {
            if (id == R.id.v_card_close) {
                dismiss();
            } else if (id == R.id.tv_card_refresh) {
                requestCardData(true);
            }
        } else {
            openQrExpand();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    public void onMemberCardLoaded(MemberCardBean.MemberCardData data) {
        EventBusUtils.post(new MemberCardTag(data.getMemberBarCodeToken()));
        bindCardData(data);
    }

    /**
     * Replaces any running timer so only one counts down, then ticks once a second for the given
     * milliseconds.
     */
    public void startCountDown(long millis) {
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        // "XX" in the text is replaced by the remaining seconds
        String countDownText = getString(R.string.auth_token_count);
        this.countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisTick) {
                // Shows the remaining whole seconds plus one, so 4500 ms left reads 5 and the text
                // never reads 0 while ticking.
                MemberCardDialog.this.mTvCardTime.setText(countDownText.replace("XX", "" + ((millisTick / 1000) + 1)));
            }

            @Override
            public void onFinish() {
                // On finish the text settles at 1 and a refresh is forced with the loading dialog;
                // a load that reaches onMemberCardLoaded rebinds and so starts the next countdown.
                MemberCardDialog.this.mTvCardTime.setText(countDownText.replace("XX", "1"));
                MemberCardDialog.forceRefresh(MemberCardDialog.this, true);
            }
        };
        this.countDownTimer.start();
    }

    public final void openQrExpand() {
        // Needs bound data and a live view. The token, not a bitmap, travels under the "qr_bitmap"
        // extra, and the view with id image_card_qr is the shared element for the transition named
        // "Share2FaQr".
        if (this.memberData != null && getView() != null) {
            Intent i = new Intent(getActivity(), QrExpandActivity.class);
            i.putExtra("qr_bitmap", this.memberData.getMemberBarCodeToken());
            startActivity(i, ActivityOptions.makeSceneTransitionAnimation(getActivity(), getView().findViewById(R.id.image_card_qr), "Share2FaQr").toBundle());
        }
    }

    public final void requestCardData(boolean showDialog) {
        // Creates the presenter on first use so that every later refresh goes through the same
        // instance.
        if (this.cardPresenter == null) {
            this.cardPresenter = new MemberCardPresenterImpl(this);
        }
        this.cardPresenter.requestMemberCard(showDialog);
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Callback fired from onDismiss each time the dialog is dismissed, before the timer is
     * cancelled.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
