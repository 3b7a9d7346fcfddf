/*
 * Lets the user convert reward points into airline miles. The presenter's requestFfpInfo loads
 * conversion data, and showPointsMiles stores it in the float fields (start amount, step size and
 * ratio-based distances) and renders it. The plus and minus icons move conversionPoints and
 * convertibilityDistanceBase by one step and redraw through updateDisplayValues. That text change
 * then runs updateStepButtons. Picking a frequent-flyer programme returns through onActivityResult
 * under request code 1200 and reloads the data for that code. Redeeming runs local checks in
 * submitRedeem, then a verification whose onResult builds requestParams and calls requestRedeem.
 */
package com.selvivan.business.reward.pointsmiles.pointsmilesmain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.tracking.AnalyticsTracker;
import app.core2.AppHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.business.account.verify.VerifyManager;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.reward.pointsmiles.flyprogramme.AirlineSelectListActivity;
import com.selvivan.business.reward.pointsmiles.flyprogramme.AirlineSelectListBean;
import com.selvivan.business.reward.pointsmiles.success.RedeemMilesSuccessActivity;
import com.selvivan.business.reward.pointsmiles.success.RedeemMilesSuccessBean;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.ExpandableTextView.ExpandableTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers this screen with the router under this path, so other code can open it by path instead
 * of by class.
 */
@Route(path = "/business/PTMRedeem")
public class PointsMilesActivity extends BaseMvpActivity implements PointsMilesView, VerifyManager.VerifyResultListener {
    /**
     * Typed reference kept by createPresenter so that every request method can be called without a
     * cast.
     */
    public PointsMilesPresenter presenter;
    /**
     * Created in initData and reused for each redeem, so it is null before then, and both onResult
     * and the rise dialog check for that. The rise dialog changes one key in place and resends the
     * rest from the last onResult.
     */
    public Map<String, Object> requestParams;
    @BindView(R.id.mLlPointsmilesNow)
    LinearLayout mLlPointsmilesNow;//GC与mile 换算
    @BindView(R.id.mTvPointsmilesNumber)
    TextView mTvPointsmilesNumber;//GC积分主值
    @BindView(R.id.mTvPointsmilesTab)
    TextView mTvPointsmilesTab;//点击查看换算表
    @BindView(R.id.mTvPointsmilesAllpoints)
    TextView mTvPointsmilesAllpoints;//关于积分转换后的提示
    @BindView(R.id.mTvPointsmilesDescription)
    TextView mTvPointsmilesDescription;//转换说明
    @BindView(R.id.mLlPointsmilesSpecial)
    LinearLayout mLlPointsmilesSpecial;//积分转换特殊频道
    @BindView(R.id.mTvPointsmilesDistance)
    TextView mTvPointsmilesDistance;//实际转换值
    @BindView(R.id.mTvPointsmilesLaw)
    TextView mTvPointsmilesLaw;//条款
    @BindView(R.id.mTvPointsmilesLawwarn)
    TextView mTvPointsmilesLawwarn;//未同意条款提示
    @BindView(R.id.mTitlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.mVPointsmilesLine)
    View mVPointsmilesLine;//分割线
    //积分转换特殊频道
    @BindView(R.id.mExpandableMilesTextView)
    ExpandableTextView mExpandableMilesTextView; //积分转换特殊频道 - 展开收起功能
    @BindView(R.id.mTvPointsmilesSpecialTitle)
    TextView mTvPointsmilesSpecialTitle; //积分转换特殊频道 - 标题
    @BindView(R.id.mBtnPointsmilesRedeem)
    Button mBtnPointsmilesRedeem;//兑换
    @BindView(R.id.mTvPointsmilesPolicyTitle)
    TextView mTvPointsmilesPolicyTitle;//标题
    @BindView(R.id.mTvPointsmilesPolicy)
    TextView mTvPointsmilesPolicy;//取消政策
    @BindView(R.id.mScrollViewPointsmiles)
    ScrollView mScrollViewPointsmiles;
    @BindView(R.id.mIvPointsmilesMinus)
    ImageView mIvPointsmilesMinus;//-
    @BindView(R.id.mIvPointsmilesAdd)
    ImageView mIvPointsmilesAdd;//+
    @BindView(R.id.mCbPointsMilesCheck)
    CheckBox mCbPointsMilesCheck;//同意条款
    //FlyerProgramme
    @BindView(R.id.mTvPointsmilesFlyerName)
    TextView mTvPointsmilesFlyerName;//航空名字
    @BindView(R.id.mTvPointsmilesFlyerId)
    TextView mTvPointsmilesFlyerId;//会员号
    @BindView(R.id.mTvPointsmilesFlyererror)
    TextView mTvPointsmilesFlyererror;//错误提示
    @BindView(R.id.mVPointsmilesFlyererror)
    View mVPointsmilesFlyererror;//错误提示 线
    @BindView(R.id.mTvPointsmilesErrorToast)
    TextView mTvPointsmilesErrorToast;// 超出点数提示
    /**
     * The points currently chosen. showPointsMiles resets it to the server's start value, and the
     * plus and minus icons change it by incrementPoints.
     */
    public float conversionPoints = 0;// 可转换点数
    /**
     * Floor for the minus icon. updateStepButtons enables minus only while conversionPoints is
     * above it.
     */
    public float minConversionPoints = 0;// 最小可转换点数
    public float incrementPoints = 0; // 需要递增的点数
    /**
     * Distance for the start amount, kept as first computed. The value that moves with the steps
     * and is sent in the request is convertibilityDistanceBase.
     */
    public float convertibilityDistance = 0; // 初始转换距离
    public float convertibilityDistanceBase = 0; // 用来做算法的距离
    /**
     * Equals incrementPoints times the conversion ratio, so each step keeps the distance
     * proportional. For example, an increment of 1000 at a ratio of 0.2 gives 200.
     */
    public float incrementDistance = 0; // 需要递增的距离
    /**
     * Balance that conversionPoints is compared against, both when enabling plus and in
     * submitRedeem.
     */
    public float gcTotalPoints;  // 总积分
    public String distanceUnit = "";// 里程数单位
    /**
     * The three programme fields stay empty until showPointsMiles or onActivityResult fills them.
     * An empty name or id blocks submitRedeem and makes the distance show as "-".
     */
    public String ffpName = "";
    public String ffpGcId = "";
    public String ffpCode = "";

    /**
     * Set in initToolbar. If it is null, the terms link and the unit-table tap do nothing.
     */
    public MoreHtmlBean moreHtmlBean;

    @Override
    public IPresenter createPresenter() {
        presenter = new PointsMilesPresenter(this);
        return presenter;
    }

    // verify SDK
    @Override
    public void onResult(int result, @Nullable String validateCode, @Nullable String validateId) {
        if (requestParams != null) {
            requestParams.clear();
            requestParams.put("ffpCode", ffpCode);
            requestParams.put("ffpGcId", ffpGcId);
            requestParams.put("ffpName", ffpName);
            requestParams.put("consumePoints", String.valueOf(conversionPoints));
            requestParams.put("convertibilityDistance", String.valueOf(convertibilityDistanceBase));
            // Names the terms the user agreed to through the checkbox that submitRedeem requires.
            requestParams.put("clauseTypes", Collections.singletonList("COVERT_POINTS_TO_MILES_TC"));

            presenter.requestRedeem(requestParams);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onBypass(String data) {
    }

    /**
     * Checks three things in order: a programme is chosen, the points are within the balance, and
     * the terms are accepted. The first check that fails scrolls to its message and returns. Only
     * when all pass does verification start, and the redeem request itself is sent from onResult.
     */
    public final void submitRedeem() {
        // 如果没有填写俱乐部信息，不允许提交
        if (TextUtils.isEmpty(ffpGcId) || TextUtils.isEmpty(ffpName)) {
            // Marks the programme row's underline red and shows its error text. onActivityResult
            // puts back the divider colour once a programme is picked.
            mVPointsmilesFlyererror.setBackgroundColor(ContextCompat.getColor(this, R.color.detail_text_red));
            mTvPointsmilesFlyererror.setVisibility(View.VISIBLE);
            mScrollViewPointsmiles.smoothScrollBy(0, DensityUtils.getScrollDistance(mTvPointsmilesFlyererror));
            return;
        }
        // 如果转换点数大于拥有点数，不提交
        if (gcTotalPoints < conversionPoints) {
            mScrollViewPointsmiles.smoothScrollBy(0, DensityUtils.getScrollDistance(mTvPointsmilesErrorToast));
            return;
        }
        // 如果未同意协议，提示
        if (!mCbPointsMilesCheck.isChecked()) {
            mTvPointsmilesLawwarn.setVisibility(View.VISIBLE);
            // The scroll is posted so that its distance is measured after the warning, just made
            // visible, has been laid out.
            mTvPointsmilesLawwarn.post(new Runnable() {
                @Override
                public void run() {
                    mScrollViewPointsmiles.smoothScrollBy(0, DensityUtils.getScrollDistance(mTvPointsmilesLawwarn));
                }
            });
            return;
        } else {
            // INVISIBLE rather than GONE keeps the warning's space reserved, so the layout below
            // does not shift.
            mTvPointsmilesLawwarn.setVisibility(View.INVISIBLE);
        }
        // 验证通过后在回调中提交兑换
        VerifyManager.getInstance().verifyService("passivity", "redeemMilesService.redeemMiles(redeemMilesQuery)", 3, this);
    }

    /*加、减按钮按钮置灰*/
    public final void updateStepButtons(float value, float minValue) {
        boolean canReduce = value > minValue;
        this.mIvPointsmilesMinus.setEnabled(canReduce);
        if (this.gcTotalPoints < value) {
            mTvPointsmilesErrorToast.setVisibility(View.VISIBLE);
            this.mIvPointsmilesAdd.setEnabled(false);
        } else {
            mTvPointsmilesErrorToast.setVisibility(View.GONE);
            this.mIvPointsmilesAdd.setEnabled(true);
        }
    }

    @Override
    public void showErrorToast(String errMessage) {
        // Empty or null messages show nothing.
        if (!TextUtils.isEmpty(errMessage)) {
            ToastUtils.showShort(errMessage);
        }
    }

    @Override
    public void showPointsRiseTips(String riseDesc) {
        // Single-button dialog. Confirming reloads data for the current programme code, and that
        // reload resets the chosen amount to the server's start value.
        MessageDialog messageDialog = new MessageDialog(this, "",
                getString(R.string.common_ok), "", riseDesc);
        messageDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                presenter.requestFfpInfo(ffpCode);
            }
        });
        messageDialog.show();
    }

    @Override
    public void showRedeemFailed() {
    }

    /**
     * The clickable span starts at the length of the prefix string and ends one character before
     * the end of the full terms string. With a 10-character prefix in a 30-character text,
     * characters 10 to 28 open the terms page.
     */
    public final void setupTermsLink() {
        CharSequence prefix = getText(R.string.pointsmiles_terms_prefix);
        CharSequence point = getText(R.string.pointsmiles_terms);
        SpannableString ss = new SpannableString(point);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (moreHtmlBean != null) {
                    JavascriptLauncher.openJavascriptCallPage(PointsMilesActivity.this,
                            moreHtmlBean.getPOINTS_TO_MILES_TERMS_CONDITIONS());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Forces an underline so the link looks tappable whatever the default link style
                // is.
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(clickableSpan, prefix.length(), point.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ClickableSpan only receives taps when the TextView has a link movement method.
        mTvPointsmilesLaw.setMovementMethod(LinkMovementMethod.getInstance());
        mTvPointsmilesLaw.setText(ss);
    }

    /**
     * Formats both the points value and the points summary with formatDecimal. The distance is
     * shown only when a programme name and id are known, otherwise "-". English locales get a
     * space between the number and the unit, other locales do not.
     */
    public final void updateDisplayValues(float displayPoints, float displayDistance) {
        String displayPointsStr = String.valueOf(displayPoints);
        mTvPointsmilesNumber.setText(StringUtils.formatDecimal(displayPointsStr));
        mTvPointsmilesAllpoints.setText(StringUtils.formatDecimal(displayPointsStr) + getString(R.string.pointsmiles_points_unit));
        if (TextUtils.isEmpty(ffpName) || TextUtils.isEmpty(ffpGcId)) {
            mTvPointsmilesDistance.setText("-");
        } else {
            String displayDistanceStr = String.valueOf(displayDistance);
            StringBuilder displayDistanceSb = new StringBuilder(StringUtils.formatDecimal(displayDistanceStr));
            displayDistanceSb.append((LocaleUtils.isEnglish()) ? " " : "");
            displayDistanceSb.append(distanceUnit);
            mTvPointsmilesDistance.setText(displayDistanceSb);
        }
    }

    @Override
    public void onCancelled() {
    }

    /**
     * Every call resets the stepping state to the server's values, so steps taken before a reload
     * are lost. For example, 5000 points at a ratio of 0.2 gives a distance of 1000, and an
     * increment of 1000 points gives a distance step of 200.
     */
    @Override
    public void showPointsMiles(PointsMilesBean.Data data) {
        mScrollViewPointsmiles.setVisibility(View.VISIBLE);
        mLlPointsmilesNow.setVisibility(View.VISIBLE);
        mVPointsmilesLine.setVisibility(View.VISIBLE);

        String conversionDesc = data.getConversionDesc();
        String conversionUnitTableDesc = data.getConversionUnitTableDesc();
        int conversionPoints = data.getConversionPoints();
        int incrementPoints = data.getIncrementPoints();
        float conversionRatio = data.getConversionRatio();
        String conversionLabel = data.getConversionLabel();
        this.gcTotalPoints = data.getGcTotalPoints();
        String cancelPolicy = data.getCancelPolicy();
        String cancelPolicyTitle = data.getCancelPolicyTitle();
        PointsMilesBean.GcFfpInfo gcFfpInfo = data.getGcFfpInfo();
        PointsMilesBean.PromotionFfpInfo promotionFfpInfo = data.getPromotionFfpInfo();
        this.conversionPoints = conversionPoints;
        // The start amount is also the minimum, so minus stays disabled until plus has been used.
        this.minConversionPoints = conversionPoints;
        this.incrementPoints = incrementPoints;
        float convertibilityDistance = conversionPoints * conversionRatio;
        this.convertibilityDistance = convertibilityDistance;
        this.convertibilityDistanceBase = this.convertibilityDistance;
        this.incrementDistance = incrementPoints * conversionRatio;
        this.distanceUnit = conversionLabel;

        mTvPointsmilesDescription.setText(conversionDesc);
        mTvPointsmilesTab.setText(conversionUnitTableDesc);
        mTvPointsmilesPolicyTitle.setText(cancelPolicyTitle);
        mTvPointsmilesPolicy.setText(cancelPolicy);
        // Programme data from the server replaces the fields. When it is null, any programme
        // chosen earlier through onActivityResult is kept.
        if (gcFfpInfo != null) {
            ffpName = gcFfpInfo.getFfpName();
            ffpGcId = gcFfpInfo.getFfpGcId();
            ffpCode = gcFfpInfo.getFfpCode();
            mTvPointsmilesFlyerName.setText(ffpName);
            TextPaint paint = mTvPointsmilesFlyerName.getPaint();
            // Bold is applied through the paint's fake-bold flag rather than through a typeface.
            if (paint != null) paint.setFakeBoldText(true);
            mTvPointsmilesFlyerId.setText(ffpGcId);
            mTvPointsmilesFlyerId.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(ffpName) || TextUtils.isEmpty(ffpGcId)) {
                mTvPointsmilesDistance.setText("-");
            }
        }
        // 更新显示的点数和里程数
        this.updateDisplayValues(conversionPoints, convertibilityDistance);
        // Called directly as well, because the button state must be right even if the text watcher
        // has not fired yet.
        this.updateStepButtons(this.conversionPoints, this.minConversionPoints);

        //积分转换特殊频道 - 展开收起功能
        //纯文本展开收起
        if (null != promotionFfpInfo) {
            String promotionDesc = promotionFfpInfo.getPromotionDesc();
            String promotionTitle = promotionFfpInfo.getPromotionTitle();
            // The promotion block is shown only when both its title and its description have
            // non-blank text.
            if (StringUtils.isBlank(promotionDesc) || StringUtils.isBlank(promotionTitle)) {
                mLlPointsmilesSpecial.setVisibility(View.GONE);
            } else {
                mExpandableMilesTextView.setText(promotionDesc);
                mTvPointsmilesSpecialTitle.setText(promotionTitle);
                mLlPointsmilesSpecial.setVisibility(View.VISIBLE);
            }
        } else {
            mLlPointsmilesSpecial.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setupTermsLink();
        // Created before the first request so that later callbacks find a map to fill.
        requestParams = new HashMap<>();
        // An empty code requests the default data before any programme has been picked.
        presenter.requestFfpInfo("");

        AnalyticsTracker.trackScreenEvent("GC:Convert Points to Miles Page", null);
    }

    @Override
    public void initEvent() {
        super.initEvent();

        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });

        // Every plus or minus step goes through updateDisplayValues, which sets this text, so the
        // buttons are re-evaluated after each step. The check reads the fields, not the edited
        // text.
        mTvPointsmilesNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateStepButtons(conversionPoints, minConversionPoints);
            }
        });
        mCbPointsMilesCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box hides the warning. Unchecking it does not show the warning
                // again until the next submit.
                if (isChecked) {
                    mTvPointsmilesLawwarn.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoadingWithText(boolean loading, int style) {
        // This only shows the dialog. Hiding is done in finishedRequest.
        if (loading) {
            showLoadingDialogWithText(style);
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void showRedeemSuccess(RedeemMilesSuccessBean.Data data) {
        // The success data is passed under the extra key "redeem_miles_data".
        Intent intent = new Intent(this, RedeemMilesSuccessActivity.class);
        intent.putExtra("redeem_miles_data", data);
        getContext().startActivity(intent);
    }

    @Override
    public void showPointsRise(RedeemMilesSuccessBean.RedeemMilesPointsRise redeemMilesPointsRise) {
        // The server offers a different distance. Confirming resends the last request with only
        // convertibilityDistance replaced by that value, while cancelling reloads the page data
        // for the current programme.
        final int distance = redeemMilesPointsRise.getConversionDistance();
        final String riseDesc = redeemMilesPointsRise.getRiseDesc();
        MessageDialog messageDialog = new MessageDialog(this, "",
                getString(R.string.pointsmiles_rise_confirm),
                getString(R.string.pointsmiles_rise_cancel),
                riseDesc);
        // Tapping outside the dialog does not close it, so the user has to pick one of the two
        // buttons.
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {
                presenter.requestFfpInfo(ffpCode);
            }

            @Override
            public void onConfirm() {
                if (requestParams != null) {
                    requestParams.put("convertibilityDistance", String.valueOf(distance));
                    presenter.requestRedeem(requestParams);
                }
            }
        });
        messageDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data, for the programme picker's request code, is
        // handled.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1200) {
            AirlineSelectListBean.GcFfpInfos info = (AirlineSelectListBean.GcFfpInfos) data.getSerializableExtra("key_Frequent_flyer");
            if (info != null) {
                // Requests fresh data for the picked programme, then updates the labels and clears
                // the red error state that submitRedeem may have set.
                presenter.requestFfpInfo(info.getFfpCode());
                // 更新显示俱乐部信息
                mTvPointsmilesFlyerName.setText(info.getFfpName());
                mTvPointsmilesFlyerId.setText(info.getFfpGcId());
                mTvPointsmilesFlyerId.setVisibility(View.VISIBLE);
                mVPointsmilesFlyererror.setBackgroundColor(ContextCompat.getColor(this, R.color.app_divider));
                mTvPointsmilesFlyererror.setVisibility(View.GONE);
                // 更新俱乐部信息值
                ffpCode = info.getFfpCode();
                ffpGcId = info.getFfpGcId();
                ffpName = info.getFfpName();
            }
        }
    }

    @OnClick(value = {R.id.tv_pointsmiles_tab, //点击查看换算表
                      R.id.rl_pointsmiles_policy, //选择常旅客计划
                      R.id.btn_pointsmiles_redeem, //兑换
                      R.id.iv_pointsmiles_add,// 加
                      R.id.iv_pointsmiles_minus, // 减
    })
    public void onClick(View view) {
        switch (view.getId()) {
            //兑换
            case R.id.btn_pointsmiles_redeem:
                AppHelper.getInstance().trackEvent(this, "Redeem_miles_redeem_now");
                this.submitRedeem();
                break;
            //点击查看换算表
            case R.id.tv_pointsmiles_tab:
                AppHelper.getInstance().trackEvent(this, "Redeem_miles_unit_table");
                if (moreHtmlBean != null) {
                    JavascriptLauncher.openJavascriptCallPage(this, moreHtmlBean.getPOINTS_TO_MILES());
                }
                break;
            //选择常旅客计划
            case R.id.rl_pointsmiles_policy:
                this.startPageForResult(AirlineSelectListActivity.class, 1200);
                break;
            case R.id.iv_pointsmiles_add:
                // Adds one step to both the points and the distance. For example, 5000 points and
                // 1000 distance with steps of 1000 and 200 become 6000 and 1200. The new text then
                // re-runs updateStepButtons through the watcher.
                this.conversionPoints += this.incrementPoints;
                convertibilityDistanceBase += this.incrementDistance;
                this.updateDisplayValues(conversionPoints, convertibilityDistanceBase);
                break;
            case R.id.iv_pointsmiles_minus:
                // Subtracts one step from both values. Going below the start amount is prevented
                // only by the minus icon being disabled at the minimum.
                this.conversionPoints -= this.incrementPoints;
                convertibilityDistanceBase -= this.incrementDistance;
                this.updateDisplayValues(conversionPoints, convertibilityDistanceBase);
                break;
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setContentView(R.layout.activity_points_miles);
        // Loads the HTML page URLs that the terms link and the unit-table tap read when tapped.
        moreHtmlBean = H5UrlManager.getInstance().loadHtmlBean();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Disposes the verification before the screen stops, so a verification still running while
        // the screen is away is ended.
        VerifyManager.getInstance().dispose();
        super.onStop();
    }

}
