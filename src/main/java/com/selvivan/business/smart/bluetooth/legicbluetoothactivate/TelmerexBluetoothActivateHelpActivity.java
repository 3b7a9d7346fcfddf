/*
 * Help screen for Bluetooth activation: it sets its layout, has no presenter, and its bound title
 * bar records a click and then goes back.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothactivate;

import android.view.View;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

import webhelper.WebViewHelper;

public class TelmerexBluetoothActivateHelpActivity extends BaseMvpActivity {

    @BindView(R.id.rl_replacement_titlebar)
    public View mTitleBar;

    @Override
    public IPresenter createPresenter() {
        // No presenter is created, because this screen has no data logic of its own.
        return null;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mTitleBar.setOnClickListener(view -> {
            WebViewHelper.trackClick(view);
            onBackPressed();
        });
    }

    @Override
    public void initContentView() {
        super.initContentView();
        beforeSetContentView();
        setContentView(R.layout.activity_telmerex_bluetooth_activate_help);
    }
}
