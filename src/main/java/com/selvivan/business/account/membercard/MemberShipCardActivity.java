/*
 * Shows a full-screen membership card. `createPresenter` builds the presenter. `initData` asks it
 * to load the card, and the presenter answers through `showCardInfo`, which copies each value onto
 * the bound card view. `initData` relies on `presenter` having already been set by
 * `createPresenter`. `onRefresh` and `onRequestFinished` show and hide the loading indicator
 * around a request. Any touch that reaches the activity, or a click on the close control, finishes
 * it.
 */
package com.selvivan.business.account.membercard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.account.view.MemberShipCardView;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

import app.core.business.account.card.MemberShipCardContract;
import app.core.business.account.card.MemberShipCardPresenter;
import app.core.framework.tracking.TrackingUtils;

public class MemberShipCardActivity extends BaseMvpActivity implements MemberShipCardContract {

    @BindView(R.id.iv_cardview)
    public MemberShipCardView mIvCardView;
    public MemberShipCardPresenter presenter;

    @Override
    public IPresenter createPresenter() {
        presenter = new MemberShipCardPresenter(this);
        return presenter;
    }

    @Override
    public void initLayout() {
        // The fullscreen flag goes on the window's decor view before the layout is set, so the
        // card is drawn without the status bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_membershipcard);
    }

    @Override
    public void showCardInfo(String title, String level, String gcNumber, String startDate, String endDate, String imgUrl) {
        mIvCardView.setIvBackground(imgUrl);
        mIvCardView.setTitle(title);
        mIvCardView.setLevel(level);
        mIvCardView.setGcNumber(gcNumber);
        mIvCardView.setStartDate(startDate);
        mIvCardView.setEndDate(endDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed arrive here and close the page. The activity is
        // already finishing when the super result is returned.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadCardInfo();
        // The page view is tracked with null extra data, using the presenter's context.
        TrackingUtils.trackPage("GC:Digital Card Page",null,presenter.getContext());
    }

    @OnClick({R.id.close})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Passing 0 for both animations asks for no transition when this page closes.
                overridePendingTransition(0, 0);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRequestFinished() {
        hideLoading();
    }

    @Override
    public void onRefresh(boolean isOrientation) {
        showLoading();
    }
}
