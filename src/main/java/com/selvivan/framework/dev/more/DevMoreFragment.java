/*
 * Developer "more" page. It shows build tag, application id and target SDK, and holds a switch for
 * debug logging. Buttons open the log viewer, show the analytics SDK's debug tools, and read and copy the
 * current Wi-Fi SSID. mTvDevSsid and onClick are wired by DevMoreFragment_ViewBinding, while the
 * other views are found through rootView in initViews, so createView must set rootView first.
 */
package com.selvivan.framework.dev.more;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.framework.dev.logcatversion.DevLogcatActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;

import app.analytics2.AnalyticsTracker;

import wifi.WifiUtils;

public class DevMoreFragment extends BaseMvpFragment {

    public View rootView;

    @BindView(R.id.tv_dev_ssid)
    public TextView mTvDevSsid;

    @Override
    public View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_dev_more, null, false);
        return rootView;
    }

    @Override
    public void initViews() {
        super.initViews();
        TextView test_tx = rootView.findViewById(R.id.dev_more_version);
        test_tx.setText(String.format("build Tag: %s\nApplication_Id: %s\nTargetSdkVersion : %s", getString(R.string.build_flag), "com.selvivan", getContext().getApplicationInfo().targetSdkVersion));

        SwitchCompat devSwitch = rootView.findViewById(R.id.dev_more_debug);
        LogUtils.OnDebugToggleListener listener = new LogUtils.OnDebugToggleListener();
        devSwitch.setChecked(LogUtils.isDebugEnabled());
        // The listener is attached after setChecked, so setting the initial state does not fire
        // onToggle.
        devSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.onToggle(isChecked);
        });
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * These three ids must match the views DevMoreFragment_ViewBinding attaches to this method.
     */
    @OnClick({R.id.btn_dev_logcat, R.id.btn_dev_fire_mountain, R.id.btn_copy_ssid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dev_logcat://日志
                openPage(DevLogcatActivity.class);
                break;
            case R.id.btn_dev_fire_mountain://火山调试
                AnalyticsTracker.setDevToolsFloatingVisible(true);
                ToastUtils.showLong("打开火山调试成功...");
                break;
            case R.id.btn_copy_ssid:
                String ssid = WifiUtils.getSsid();
                // The text view shows whatever was read, even when empty; copying happens only for
                // a non-empty SSID.
                mTvDevSsid.setText(ssid);
                if (!StringUtils.isEmpty(ssid)) {
                    ClipboardUtils.copy(ssid);
                    LogUtils.d("---------------ssid = " + ssid);
                    ToastUtils.show("已复制...");
                } else {
                    ToastUtils.show("获取失败...");
                }
                break;
        }
    }

}
