/*
 * Builds the earn list: a header followed by at most one card row, which appears only when the app
 * config's switch for the current language is on. initData runs collectEarnTitles through
 * buildEarnItems, turns the collected string ids into beans and gives them to the adapter.
 * initViewsAfter then attaches the click handler, so initData must have created the adapter first.
 * Tapping the card row loads the HTML5 URL table once and opens its earn URL through
 * JavascriptLauncher.
 */
package com.selvivan.business.reward.entrance.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.business.about.AboutAppBean;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.reward.entrance.PointsRedeemEarnAdapter;
import com.selvivan.business.reward.entrance.PointsRedeemEarnBean;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PointsEarnFragment extends BaseMvpFragment {

    @BindView(R.id.rv_points_earn)
    RecyclerView mRvPointsEarn;

    public PointsRedeemEarnAdapter adapter;
    /**
     * Parallel to contentIds: collectEarnTitles appends to both together, so index i pairs a title
     * with its content; neither list is cleared here.
     */
    public final List<Integer> titleIds = new ArrayList<Integer>();
    public final List<Integer> contentIds = new ArrayList<Integer>();
    /**
     * Lazily filled from StaticDataManager; it stays null if that returns null, and loading is
     * retried on the next tap.
     */
    public MoreHtmlBean moreHtml;

    public final void loadMoreHtml() {
        if (moreHtml == null) {
            moreHtml = StaticDataManager.getHtml5UrlDict();
        }
    }

    private void onEarnItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list holds at most one data row, the card row, which is handled at position 0.
        if (position == 0) {
            loadMoreHtml();
            // A missing table or a blank URL makes the tap do nothing.
            if (moreHtml != null && !StringUtils.isBlank(moreHtml.getEARN_CONVERT_CITI_BANK())) {
                JavascriptLauncher.openJavascriptCallPage(activity, moreHtml.getEARN_CONVERT_CITI_BANK());
            }
        }
    }

    public final List<PointsRedeemEarnBean> buildEarnItems() {
        // Must run first: the loop below reads the id lists it fills.
        collectEarnTitles();

        List<PointsRedeemEarnBean> earnBeans = new ArrayList<>();

        // Earn items are the ones collected by collectEarnTitles
        for (int i = 0; i < titleIds.size(); i++) {
            PointsRedeemEarnBean earnBean = new PointsRedeemEarnBean();
            earnBean.setTitle(getString(titleIds.get(i)));
            earnBean.setContent(getString(contentIds.get(i)));
            earnBeans.add(earnBean);
        }
        return earnBeans;
    }

    public final void collectEarnTitles() {
        // Stays false for an unrecognised language or a switch that is off, which leaves the list
        // empty.
        boolean showCitiCard = false;

        AboutAppBean aboutApp = AboutAppBean.getAboutAppBean();
        if (aboutApp == null) {
            // Do not show Citibank Earn card
            return;
        }

        AboutAppBean.CitiSwitch citiSwitch = aboutApp.getCitiSwitch();
        if (citiSwitch == null) {
            // Do not show Citibank Earn card
            return;
        }

        // The code must be non-null, as a switch on a null String throws NullPointerException.
        String locale = LocaleUtils.getLanguageCode();
        // For example "en" with isEn() true adds one row, while "fr" falls to default and adds
        // none.
        switch (locale) {
            case "cn":
                showCitiCard = citiSwitch.isCn();
                break;
            case "en":
                showCitiCard = citiSwitch.isEn();
                break;
            case "jp":
                showCitiCard = citiSwitch.isJp();
                break;
            case "tc":
                showCitiCard = citiSwitch.isTc();
                break;
            default:
                break;
        }
        if (showCitiCard) {
            titleIds.add(R.string.earn_citi_card_title);
            contentIds.add(R.string.earn_citi_card_content);
        }
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter: the list is built from local resources and config.
        return null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_points_earn, null);
    }

    @Override
    public void initViewsAfter() {
        super.initViewsAfter();

        adapter.setOnItemClickListener((adapter, view, position) -> onEarnItemClick(adapter, view, position));
    }

    @Override
    public void initData() {
        super.initData();

        // With the card row off, the list is empty and only the header shows.
        adapter = new PointsRedeemEarnAdapter(buildEarnItems(), activity.getString(R.string.earn_more_icon));

        View header = LayoutInflater.from(activity).inflate(R.layout.item_points_earn_header, null);
        adapter.setHeaderView(header);

        LinearLayoutManager linearLM = new LinearLayoutManager(activity);
        linearLM.setOrientation(RecyclerView.VERTICAL);
        mRvPointsEarn.setLayoutManager(linearLM);
        mRvPointsEarn.setAdapter(adapter);
    }
}
