/*
 * The home tab fragment. `createContentView` inflates the layout and keeps the banner view.
 * `createPresenter` stores the presenter. `initData` styles the search bar, has the presenter set
 * up and refresh its views, picks the logo for the language, and requests data unless the host
 * intent carries `changeLanguage` = true. Lifecycle and visibility callbacks drive the presenter's
 * `onShow`, `onHide` and `refreshData`, and start or stop banner auto-play. Clicks on the login
 * area, search bar and notice bar log an event or open a page. `onDestroyView` releases the
 * presenter.
 */
package com.selvivan.business.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.view.CustomBGBanner;

import app.core.business.analytics.EventTracker;
import app.core.business.home.HomePagePresenter;
import app.core.framework.session.AppSession;
import app.core.framework.view.HomeView;
import app.core.framework.tracking.search.SearchTracker;
import app.core.framework.util.LanguageUtils;

public class HomePageFragment extends BaseMvpFragment implements HomeView {

    /**
     * Belongs to this instance's view. It is cleared in onDestroyView and onDestroy,
     * which is why onPause and onResume check it for null.
     */
    public CustomBGBanner bannerView;
    @BindView(R.id.ll_home_login)
    public RelativeLayout mLLHomeLogin;
    @BindView(R.id.ll_home_search)
    public LinearLayout mLLHomeSearch;
    @BindView(R.id.tv_login_username)
    public TextView mTvLoginUsername;
    @BindView(R.id.iv_homepage_logo)
    public ImageView mIvHomepageLogo;

    @BindView(R.id.recyclerView_home_intelligence)
    public RecyclerView mRecyclerViewHomeIntelligence;
    @BindView(R.id.ll_notice_container)
    public LinearLayout mNoticeContainer;
    @BindView(R.id.tv_notice_detail)
    public TextView mNoticeDetail;
    @BindView(R.id.iv_notice_more)
    public ImageView mNoticeMore;
    public HomePagePresenter presenter = null;


    @Override
    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_home, null, false);
        bannerView = (CustomBGBanner) view.findViewById(R.id.bannerView);
        return view;
    }


    @Override
    public HomePagePresenter createPresenter() {
        presenter = new HomePagePresenter(this);
        return presenter;
    }

    @Override
    public void initData() {

        // `mutate` gives this background its own drawable state, so alpha 178 (about 70% of 255)
        // does not fade other views that share the drawable.
        mLLHomeSearch.getBackground().mutate().setAlpha(178);
        presenter.setupViews();
        presenter.setupContent();
        presenter.refreshViews();

        // The Chinese logo is used only when `LanguageUtils.isChinese` is true; every other
        // language gets the English logo.
        if (LanguageUtils.isChinese()) {
            mIvHomepageLogo.setImageResource(R.drawable.shangrila_logo_cn);
        } else {
            mIvHomepageLogo.setImageResource(R.drawable.shangrila_logo_en);
        }
        // When the activity was restarted with `changeLanguage` = true, the view setup above still
        // runs but the data request is skipped.
        if (baseActivity.getIntent() != null && baseActivity.getIntent().getBooleanExtra("changeLanguage", false)) {
            return;
        }
        presenter.requestData();
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        presenter.onHide();
    }

    @OnClick({R.id.ll_home_login, R.id.ll_home_search, R.id.iv_homepage_logo
            , R.id.ll_notice_container})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_login:
                // A signed-in user is sent to the account tab of the host. The cast assumes the
                // host is `MainActivity` and throws `ClassCastException` otherwise. A signed-out
                // user is sent to login instead.
                if (AppSession.getInstance().getAccount().isLogin()) {
                    EventTracker.getInstance().trackEvent(getActivity(), "Homepage_GC");
                    ((MainActivity) getActivity()).tabView.selectTab(R.id.tab_account);
                } else {
                    EventTracker.getInstance().trackEvent(getActivity(), "Signin_Homepage");
                    launchActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_home_search:
                EventTracker.getInstance().trackEvent(getActivity(), "Homepage_Search");
                // The search click is tracked twice: once through `EventTracker` and once through
                // `SearchTracker`.
                presenter.openSearch();
                SearchTracker.track();
                break;
            case R.id.iv_homepage_logo:
                break;
            case R.id.ll_notice_container:
                presenter.openNotice();

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the reference so it does not outlive the fragment.
        bannerView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before the banner reference is dropped, since both belong to
        // this view.
        presenter.release();
        bannerView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden-to-shown change does work. The activity refresh is skipped if the
        // fragment has no `baseActivity`.
        if (!hidden) {
            BaseActivity activity = baseActivity;
            if (activity != null) {
                activity.refreshState();
            }
            presenter.onShow();
            presenter.refreshData();
            presenter.refreshViews();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null)
            bannerView.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // `onShow` and `refreshData` run on every resume as well as on a hidden-to-shown change,
        // so they can run twice when both happen.
        presenter.onShow();
        if (bannerView != null)
            bannerView.startAutoPlay();
        presenter.refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
