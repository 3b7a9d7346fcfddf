/*
 * Shows a static help screen for Bluetooth activation with no presenter, and returns when the
 * title bar view is tapped. The layout is set in initToolbar, and initView pads the help view
 * below the status bar.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothactivate;

import android.view.View;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

public class BluetoothActivateHelpActivity extends BaseMvpActivity {

    @BindView(R.id.view_title_bar)
    View mTitleBar;
    @BindView(R.id.v_ba_help)
    View mVBaHelp;

    @Override
    public void initView() {
        super.initView();
        setFitPaddingTop(mVBaHelp);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setLightStatusBar();
        setContentView(R.layout.activity_blutooth_activate_help);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The whole title bar view acts as the back control.
        mTitleBar.setOnClickListener(this::onBackClick);
    }

    @Override
    public IPresenter createPresenter() {
        // Returns no presenter because the screen has no logic beyond display and going back.
        return null;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
