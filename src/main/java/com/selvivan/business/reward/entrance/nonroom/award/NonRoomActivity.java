/*
 * Screen that lists non-room awards in a RecyclerView, with a bottom bar that opens a
 * how-to-redeem guide dialog. The initView, initData and initEvent hooks each forward to
 * NonRoomPresenter, which owns the adapter, the data and the dialog. presenter is null until
 * createPresenter runs, and those hooks dereference it. The guide appears when the bar is clicked,
 * or after loading when the intent asks for it, and it is dismissed on pause.
 */
package com.selvivan.business.reward.entrance.nonroom.award;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.view.BGATitleBar;
import app.core2.AppHelper;
import app.tracking.AnalyticsTracker;

public class NonRoomActivity extends BaseMvpActivity {
    @BindView(R.id.titleBar)
    BGATitleBar mTitlebar;
    @Autowired(name = "isShowGuide")
    public boolean showGuide;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_non_room);
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    public NonRoomPresenter presenter = null;

    @Override
    public NonRoomPresenter createPresenter() {
        presenter = new NonRoomPresenter(this);
        return presenter;
    }

    @OnClick({R.id.ll_bottom})
    public void changeTab(View view) {
        int i = view.getId();
        // Only the bottom bar is bound to this handler, and its tap is tracked before the guide
        // opens.
        if (i == R.id.ll_bottom) {
            AppHelper.getInstance().trackEvent(this, "Redeem_How");
            presenter.showGuideDialog();
        }
    }

    public void showGuideIfNeeded() {
        Intent intent = getIntent();
        // Reads the intent extra directly, defaulting to false, so a missing intent or missing
        // extra shows no guide.
        if (intent != null && intent.getBooleanExtra("isShowGuide", false)) {
            presenter.showGuideDialog();
        }
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        presenter.initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's left button acts as the system back action.
        mTitlebar.setListener(new BGATitleBar.SimpleTitleBarListener() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }
        });
        presenter.initView();
        AnalyticsTracker.trackEvent("GC:Non Room Awards Page", null, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause also drops the presenter's dialog reference, so the next show builds
        // a fresh dialog.
        presenter.dismissGuideDialog();
    }
}
