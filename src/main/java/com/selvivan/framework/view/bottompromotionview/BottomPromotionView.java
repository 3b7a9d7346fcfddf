/*
 * Shows a bottom promotion banner whose content comes from BottomPromotionPresenter. Callers set
 * coordinates with setLocation and then call requestPromotion. The response arrives in
 * setPromotionData, which runs updatePromotion. The banner layout sits in a ViewStub that is
 * inflated on the first show and reused afterwards. How often each promotion code may appear is
 * limited by a count and a first-show time kept in PreferenceUtils. The close button sets
 * dismissed, which stops later updates from showing the banner.
 */
package com.selvivan.framework.view.bottompromotionview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.analytics.PageClickTracker;
import app.core.AccountManager;
import app.route2.RouteNavigator;

import com.selvivan.R;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.ShowKeyUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomPromotionView extends LinearLayout {

    public ViewStub viewStub;
    public View promotionView;
    public TextView descriptionText;
    public Button actionButton;
    public BottomPromotionBean.Data promotionData;
    /**
     * Set by the close button. While it stays true, updatePromotion returns before showing
     * anything.
     */
    public boolean dismissed;

    /**
     * These coordinates go into the next request and stay 0 until setLocation is called.
     */
    public double latitude;
    public double longitude;

    public BottomPromotionPresenter presenter;

    public BottomPromotionView(Context context) {
        this(context, null);
    }

    public BottomPromotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPromotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Installing this empty handler makes the container clickable, so taps on the banner
     * background are consumed and do nothing.
     */
    public static void onContainerClick(View view) {
    }

    public final void initView(Context context) {
        // Passing this as the root attaches the inflated layout as children, so findViewById on
        // this view can find the stub.
        View.inflate(context, R.layout.fw_bottom_promotion_view, this);
        viewStub = findViewById(R.id.view_stub);
    }

    /**
     * Before the first showPromotion, promotionView is null and this does nothing.
     */
    public void hide() {
        if (promotionView != null) {
            promotionView.setVisibility(View.GONE);
        }
    }

    /**
     * The first call inflates the stub, which removes the stub from the hierarchy, so it cannot be
     * inflated again. Later calls only make the existing banner visible again.
     */
    public final void showPromotion() {
        if (promotionView != null) {
            promotionView.setVisibility(View.VISIBLE);
            return;
        }
        promotionView = viewStub.inflate();
        descriptionText = promotionView.findViewById(R.id.description_text);
        actionButton = promotionView.findViewById(R.id.action_button);

        promotionView.findViewById(R.id.cancel_button).setOnClickListener(this::onCloseClick);
        actionButton.setOnClickListener(this::onActionClick);

        promotionView.setOnClickListener(BottomPromotionView::onContainerClick);
    }

    public final void onCloseClick(View view) {
        promotionView.setVisibility(View.GONE);
        dismissed = true;
        PageClickTracker.trackBottomBarCancel();
    }

    public final void onActionClick(View view) {
        // The URL and the tracking code come from tags set in updatePromotion. String.valueOf
        // turns a missing tag into the text "null".
        RouteNavigator.navigateToUrl(String.valueOf(actionButton.getTag()));
        PageClickTracker.trackBottomBarView(String.valueOf(promotionView.getTag()));
    }

    public void setPromotionData(BottomPromotionBean.Data promotionData) {
        this.promotionData = promotionData;
        updatePromotion();
    }

    /**
     * The presenter is created once and then reused for later requests.
     */
    public void requestPromotion() {
        if (presenter == null) {
            presenter = new BottomPromotionPresenter(this);
        }

        Map<String, Object> ifaceParams = new HashMap<>();
        ifaceParams.put("latitude", latitude);
        ifaceParams.put("longitude", longitude);
        ifaceParams.put("mapType", "BAIDUMAP");

        presenter.queryPromotion(ifaceParams);
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 按登录状态取第一条推广，并按每日次数和时间段控制是否展示
     */
    public void updatePromotion() {
        // Data is null until the presenter delivers it, so calling this earlier does nothing.
        if (promotionData == null) {
            return;
        }
        List<BottomPromotionBean.LoggedList> loggedList;
        // Login state is read on every update, so calling this again after a login change switches
        // to the other list.
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            loggedList = promotionData.getLoggedInList();
        } else {
            loggedList = promotionData.getUnLoggedInList();
        }
        // No entry for the current login state hides a banner that is already showing.
        if (CollectionUtils.isEmpty(loggedList)) {
            hide();
            return;
        }
        // Only the first entry is used.
        BottomPromotionBean.LoggedList data = loggedList.get(0);
        int timeSection = data.getTimeSection();
        String promotionCode = data.getPromotionCode();

        // 距首次展示已满 timeSection 天时，同时清除展示时间和次数
        String lastShowTime = PreferenceUtils.getInstance().getString(ShowKeyUtils.showTimeKey(promotionCode));
        if (!StringUtils.isBlank(lastShowTime)) {
            // For example, with timeSection 3 and a first-show time four days ago, dateInterval is
            // 4. Since 4 >= 3, the stored time and count are cleared and the promotion can be
            // shown again.
            long dateInterval = DateUtils.getDaysBetween(DateUtils.parseDate(lastShowTime), DateUtils.now());
            if (dateInterval >= timeSection) {
                PreferenceUtils.getInstance().putStringAsync(ShowKeyUtils.showTimeKey(promotionCode), null);
                PreferenceUtils.getInstance().putInt(ShowKeyUtils.showNumberKey(promotionCode), 0);
            }
        }

        // With dailyTimes 2, counts of 0 and 1 let the banner show, and a count of 2 stops it.
        // This return does not hide a banner that is already visible.
        int count = PreferenceUtils.getInstance().getInt(ShowKeyUtils.showNumberKey(promotionCode), 0);
        // 已展示次数达到接口返回的次数时不再显示
        if (data.getDailyTimes() <= count) {
            return;
        }
        if (dismissed) {
            return;
        }
        showPromotion();

        final String buttonDesc = data.getButtonDesc();
        final String clientUrl = data.getClientUrl();

        // A blank description shows as empty text.
        descriptionText.setText(StringUtils.emptyIfBlank(data.getDescription()));

        //1、没有文案或链接的情况下，按钮隐藏
        //2、有文案和链接的情况下，按钮显示
        if (StringUtils.isBlank(buttonDesc) || StringUtils.isBlank(clientUrl)) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(buttonDesc);
            actionButton.setTag(clientUrl);
        }

        // onActionClick reads this tag back as the tracking code.
        promotionView.setTag(promotionCode);

        // 同一推广已计数过则不重复计数
        if (String.valueOf(descriptionText.getTag()).equals(ShowKeyUtils.showNumberKey(promotionCode))) {
            return;
        }
        descriptionText.setTag(ShowKeyUtils.showNumberKey(promotionCode));

        // When the hosting Activity's intent has the changeLanguage extra set to true, this
        // showing is not counted and no time is stored. The tag is already set, so later updates
        // on this view skip counting too.
        if (getContext() instanceof Activity
                && ((Activity) getContext()).getIntent().getBooleanExtra("changeLanguage", false)) {
            return;
        }

        // count was read before this showing, so this stores one more.
        PreferenceUtils.getInstance().putInt(ShowKeyUtils.showNumberKey(promotionCode), count + 1);

        // 尚未保存首次展示时间时记录当前时间
        if (StringUtils.isBlank(PreferenceUtils.getInstance().getString(ShowKeyUtils.showTimeKey(promotionCode)))) {
            PreferenceUtils.getInstance().putStringAsync(ShowKeyUtils.showTimeKey(promotionCode), DateUtils.getCurrentDateTimeString());
        }
    }
}
