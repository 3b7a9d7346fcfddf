/*
 * Shows a fixed five-row redeem list built from two parallel string id arrays and routes each tap
 * by row position. Rows 0, 1 and 4 track an event and navigate by ARouter path. Rows 2 and 3 open
 * an HTML5 URL from the lazily loaded table and then track the click. initData must create the
 * adapter before initViewsAfter attaches the click handler.
 */
package com.selvivan.business.reward.entrance.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.reward.entrance.PointsRedeemEarnAdapter;
import com.selvivan.business.reward.entrance.PointsRedeemEarnBean;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import app.core2.AppHelper;

import java.util.ArrayList;
import java.util.List;

import app.analytics.MembershipTracking;
import app.analytics.PromotionAnalytics;
import app.tracking.AnalyticsState;
import com.alibaba.android.arouter.launcher.ARouter;

public class PointsRedeemFragment extends BaseMvpFragment {

    @BindView(R.id.rv_points_redeem)
    RecyclerView mRvPointsRedeem;

    public PointsRedeemEarnAdapter adapter;
    /**
     * Parallel to contentIds: entry i of each array forms row i, and that index is also the case
     * number in onRedeemItemClick, so reordering either array means reordering the switch.
     */
    public final int[] titleIds =
            new int[]{R.string.redeem_hotel_room_title, R.string.redeem_flight_ticket_title
                    , R.string.redeem_boutique_title, R.string.redeem_life_style_title, R.string.redeem_convert_airline_miles_title};
    public final int[] contentIds =
            new int[]{R.string.redeem_hotel_room_desc, R.string.redeem_flight_ticket_desc
                    , R.string.redeem_boutique_desc_selvivan
                    , R.string.redeem_life_style_desc, R.string.redeem_convert_airline_miles_desc};
    public MoreHtmlBean moreHtml;

    /**
     * Loads the URL table on first use; a null result is retried on the next tap.
     */
    private void loadMoreHtml() {
        if (moreHtml == null) {
            moreHtml = StaticDataManager.getHtml5UrlDict();
        }
    }

    private void onRedeemItemClick(BaseQuickAdapter adapter, View view, int position) {
        // No header is set on this list, so position maps directly to the array index.
        switch (position) {
            case 0:
                AppHelper.getInstance().trackEvent(activity, "Redeem_Room");
                // Opens the hotel route with search type 1 and the awards entry title as extras.
                ARouter.getInstance().build("/business/HotelMain")
                        .withInt("hSearchType", 1)
                        .withString("title", getString(R.string.my_awards_entry))
                        .navigation();
                break;
            case 1:
                ARouter.getInstance().build("/business/NonRoomAward").navigation();
                AppHelper.getInstance().trackEvent(activity, "Redeem_Non-Room");
                // Here the legacy analytics parameter is set after navigation starts, whereas in
                // case 4 it is set before.
                AnalyticsState.getInstance().setLegacyParam("APP_TYPE_NONROOM_AWARD");
                break;
            case 2:
                loadMoreHtml();
                // The page opens only when a URL exists, but the click is tracked either way.
                if (moreHtml != null && !StringUtils.isBlank(moreHtml.getREDEEM_BOUTIQUE())) {
                    JavascriptLauncher.openJavascriptCallPage(activity, moreHtml.getREDEEM_BOUTIQUE());
                }
                PromotionAnalytics.trackRedeemBoutiqueClick();
                break;
            case 3:
                loadMoreHtml();
                if (moreHtml != null && !StringUtils.isBlank(moreHtml.getREDEEM_LIFESTYLE())) {
                    JavascriptLauncher.openJavascriptCallPage(activity, moreHtml.getREDEEM_LIFESTYLE());
                }
                MembershipTracking.trackLifeStyleRedeemClick();
                break;
            case 4:
                AppHelper.getInstance().trackEvent(activity, "Redeem_Convert_points_to_miles");
                AnalyticsState.getInstance().setLegacyParam("APP_TYPE_POINTS_MILES");
                ARouter.getInstance().build("/business/PTMRedeem").navigation();
                break;
            // Positions outside 0 to 4 do nothing.
            default:
                break;
        }
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter: rows come only from string resources.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_points_redeem, null);
    }

    @Override
    public void initViewsAfter() {
        super.initViewsAfter();

        adapter.setOnItemClickListener((adapter, view, position) -> onRedeemItemClick(adapter, view, position));
    }

    @Override
    public void initData() {
        super.initData();

        List<PointsRedeemEarnBean> redeemBeans = new ArrayList<>();
        // The loop bound is titleIds.length, so contentIds must be at least as long; both hold
        // five ids, giving five rows.
        for (int i = 0; i < titleIds.length; i++) {
            PointsRedeemEarnBean redeemBean = new PointsRedeemEarnBean();
            redeemBean.setTitle(getString(titleIds[i]));
            redeemBean.setContent(getString(contentIds[i]));
            redeemBeans.add(redeemBean);
        }

        // Every row shows the redeem footer icon string.
        adapter = new PointsRedeemEarnAdapter(redeemBeans, activity.getString(R.string.redeem_more_icon));

        LinearLayoutManager linearLM = new LinearLayoutManager(activity);
        linearLM.setOrientation(RecyclerView.VERTICAL);
        mRvPointsRedeem.setLayoutManager(linearLM);
        mRvPointsRedeem.setAdapter(adapter);
    }
}
