/*
 * Points-redemption home screen: a header shows the user's points or a login button, and a fixed
 * four-row list opens the redemption flows. initView builds the rows from two parallel
 * string-resource arrays. initListener then wires the title bar, scroll fading and row clicks, and
 * onResume refreshes the header each time the screen returns. The presenter from createPresenter
 * loads points and reports back through updatePoints. The lifestyle row reads its link from a
 * locale-keyed JSON config that loadH5UrlConfig parses and caches in htmlConfig.
 */
package com.selvivan.business.reward.entrance;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.view.BGATitleBar;

import g.e.a.a.b.a_2;
import g.u.e.d.Analytics;
import g.u.e.z.b.RedeemPointsPresenter;
import g.u.e.z.b.RedeemPointsView;
import g.u.f.h.Logger;
import g.u.f.h.WebNavigator;
import g.u.f.m.UserManager;
import g.u.f.t.AppTypeTracker;
import g.u.f.t.PageTracker;
import g.u.f.t.c.RedeemStats;
import g.u.f.u.RegionUtils;
import g.u.f.u.JsonUtils;
import g.u.f.u.StringUtils;
import g.u.f.v.o.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换主页
 */
@Route(path = "/business/Redeem")
public class RedeemPointsEntrance extends BaseMvpActivity implements RedeemPointsView {

    /**
     * RedeemPointsEntrance_ViewBinding fills these fields using the same ids, so an id changed
     * here must change there too, or the view lookup fails.
     */
    @BindView(2131363051)
    public BGATitleBar mTitleBar;
    @BindView(2131362892)
    public RecyclerView mRvPointList;
    @BindView(2131363804)
    public View mVPointsHead;
    @BindView(2131362725)
    public NestedScrollView mScrollView;
    @BindView(2131361995)
    public Button btnLogin;
    @BindView(2131363524)
    public TextView tvPointAvailable;
    @BindView(2131363525)
    public TextView tvPointExpire;

    /**
     * Index i of titleResIds pairs with index i of descResIds to form row i. initView loops over
     * titleResIds.length, so descResIds must be at least as long. onEntranceItemClick relies on
     * this order: rooms, non-room, lifestyle, then points to miles.
     */
    public int[] titleResIds = {2131886734, 2131886732, 2131886731, 2131886733};

    public int[] descResIds = {2131886729, 2131886727, 2131886726, 2131886728};

    public RedeemPointsPresenter presenter;

    public EntranceListAdapter adapter;

    /**
     * Passed unchanged to presenter.loadPoints on each resume of a signed-in user.
     */
    public boolean needsRefresh = false;
    /**
     * Filled lazily by loadH5UrlConfig; it stays null if parsing fails, so the next call tries
     * again.
     */
    public MoreHtmlBean htmlConfig;

    @Override
    public void initLayout() {
        preInitLayout();
        setContentView(2131558492);
    }

    @Override
    public IPresenter createPresenter() {
        presenter = new RedeemPointsPresenter(this);
        return presenter;
    }

    /**
     * Returns at once when htmlConfig is already set. Otherwise it reads the h5UrlDict string from
     * the current config, falling back to the default config when that is empty. It takes the
     * entry under the current locale key and maps it to a MoreHtmlBean. A JSONException is only
     * printed, which leaves htmlConfig null.
     */
    public final void loadH5UrlConfig() {
        if (htmlConfig == null) {
            String h5UrlDict = (String) Logger.getInstance().getConfig().get("h5UrlDict");
            if (StringUtils.isEmpty(h5UrlDict)) {
                h5UrlDict = (String) Logger.getInstance().getDefaultConfig().get("h5UrlDict");
            }
            try {
                JSONObject jsonObject = new JSONObject(h5UrlDict);
                String urlData = jsonObject.optString(RegionUtils.getLocaleKey());
                htmlConfig = JsonUtils.fromJson(urlData, MoreHtmlBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for loaded points. A null argument leaves the header unchanged, and the expiry line
     * is hidden when its text is empty.
     */
    @Override
    public void updatePoints(AccountBean.Points points) {
        if (points != null) {
            btnLogin.setVisibility(View.GONE);
            tvPointAvailable.setText(points.getTotal());
            if (!StringUtils.isEmpty(points.getText())) {
                tvPointExpire.setVisibility(View.VISIBLE);
                tvPointExpire.setText(points.getText());
            } else {
                tvPointExpire.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        initTitleBar(mTitleBar, 45);
        // One row per title resource, in array order. The adapter built here must exist before
        // initListener attaches its click handler.
        int length = titleResIds.length;
        List<RedeemPointEntranceItem> entranceItems = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            RedeemPointEntranceItem item = new RedeemPointEntranceItem();
            item.setTitle(getString(titleResIds[i]));
            item.setContent(getString(descResIds[i]));
            entranceItems.add(item);
        }
        adapter = new EntranceListAdapter(entranceItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvPointList.setLayoutManager(manager);
        mRvPointList.setAdapter(adapter);

    }

    /**
     * Only the login button is bound to this handler; it logs an analytics event and opens
     * LoginActivity.
     */
    @OnClick(2131361995)
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131361995:
                Analytics.getInstance().onEvent(getContext(), "Redeem_Signin");
                openPage(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新登陆状态
        if (!UserManager.getInstance().getUser().isLogin()) {
            btnLogin.setVisibility(View.VISIBLE);
            tvPointAvailable.setText("*****");
            tvPointExpire.setVisibility(View.GONE);
        } else {
            btnLogin.setVisibility(View.GONE);
            //加载用户积分
            presenter.loadPoints(needsRefresh);

        }
        PageTracker.trackPage("GC:Point Redemption Page", null, this);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickTitleCtv() {
                onBackPressed();
            }
        });

        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateTitleBarAlpha(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // adapter is created in initView, so initView must already have run before this line.
        adapter.setOnItemClickListener(this::onEntranceItemClick);
    }

    private void updateTitleBarAlpha(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // dh is the scroll distance over which the bar fades in: the header height minus the bar
        // height. Example: a 600 px header and a 150 px bar give dh 450; scrollY 225 gives alpha
        // 0.5, and scrollY 900 gives min(1, 2.0) = 1.
        int dh = mVPointsHead.getMeasuredHeight() - mTitleBar.getMeasuredHeight();
        int backgroundColor = ContextCompat.getColor(this, 2131099711);
        int forgroundColor = ContextCompat.getColor(this, 2131099708);
        float alpha = Math.min(1f, scrollY / (float) dh);
        mTitleBar.setBackgroundColor(ColorUtils.withAlpha(alpha, backgroundColor));
        mTitleBar.setTitleText(2131887132);
        mTitleBar.setTitleColor(ColorUtils.withAlpha(alpha, forgroundColor));

        // Past dh the bar is fully opaque and shows the other back icon with a divider line. Up to
        // dh, the title color set above is replaced by the bar's background color.
        if (scrollY > dh) {
            mTitleBar.setLeftDrawable(2131230813);
            mTitleBar.setLineShow(true);
        } else {
            mTitleBar.setLeftDrawable(2131230814);
            mTitleBar.setTitleColor(ContextCompat.getColor(this, 2131099711));
            mTitleBar.setLineShow(false);
        }
    }

    /**
     * position is the row index from initView, so cases 0 to 3 follow the order of titleResIds.
     */
    private void onEntranceItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                //rooms
                Analytics.getInstance().onEvent(getContext(),"Redeem_Room");
                a_2.d().b("/business/HotelMain").withInt("hSearchType", 1).withString("title", getString(2131887176)).navigation();
                break;
            case 1:
                //Non-room
                a_2.d().b("/business/NonRoomAward").navigation();
                Analytics.getInstance().onEvent(getContext(),"Redeem_Non-Room");
                AppTypeTracker.getInstance().setAppType("APP_TYPE_NONROOM_AWARD");
                break;
            case 2:
                // The lifestyle link opens only when the config yields a non-empty URL, but the
                // click is tracked either way.
                loadH5UrlConfig();
                if (htmlConfig != null && !StringUtils.isEmpty(htmlConfig.getREDEEM_LIFESTYLE())) {
                    WebNavigator.openUrl(RedeemPointsEntrance.this, htmlConfig.getREDEEM_LIFESTYLE());
                }
                RedeemStats.trackLifestyleClick();
                break;
            case 3:
                Analytics.getInstance().onEvent(getContext(),"Redeem_Convert_points_to_miles");
                AppTypeTracker.getInstance().setAppType("APP_TYPE_POINTS_MILES");
                a_2.d().b("/business/PTMRedeem").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the activity itself as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
