/*
 * Shows the About screen, where the title bar's left button closes it and the feedback row opens
 * the feedback flow. Icon taps are timed in a seven-slot array. When the latest seven fall within
 * one second, the icon plays its effect and a dialog lists the version code, fixed build labels, a
 * build-time string and the app UUID; its confirm button copies that text to the clipboard. No
 * presenter is created.
 */
package com.selvivan.business.about;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.core.AppInfoProvider;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.RImageView;

public class AboutUI extends BaseMvpActivity {
    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(com.selvivan.R.id.icon)
    RImageView mIcon;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Holds the uptimes of the last seven icon taps, oldest first. The slots start at zero, so the
     * one-second test fails until seven taps are stored, because uptime is far past one second by
     * then.
     */
    public long[] clickTimes = new long[7];

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initView() {
        this.mTitlebar.setTitleBarListener(new BGATitleBar.TitleBarListener() { // from class: com.selvivan.business.about.AboutUI.1
            @Override // com.selvivan.framework.view.BGATitleBar.TitleBarListener
            public void onTitleClick() {
            }

            @Override // com.selvivan.framework.view.BGATitleBar.TitleBarListener
            public void onRightClick() {
            }

            @Override // com.selvivan.framework.view.BGATitleBar.TitleBarListener
            public void onLeftClick() {
                AboutUI.this.finish();
            }

            @Override // com.selvivan.framework.view.BGATitleBar.TitleBarListener
            public void onMoreClick() {
            }
        });
        // The label joins a string resource prefix with the installed package's versionName.
        String base = getString(R.string.about_version_prefix) + getVersionName();
        tvVersion.setText(base);
    }

    public final String getVersionName() {
        try {
            // Any failure, such as the package lookup throwing, yields an empty string, so the
            // label then shows the prefix alone.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override // com.selvivan.framework.mvp.BaseMvpActivity
    public IPresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.icon, R.id.rl_feedback})
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == com.selvivan.R.id.icon) {
            // Seven taps on the icon within one second show the build info
            System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
            this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
            // The window is not cleared after it passes, so an eighth tap still within one second
            // of the second-oldest stored tap opens the dialog again.
            if (SystemClock.uptimeMillis() - this.clickTimes[0] <= 1000) {
                mIcon.startEffect();
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append("Ver code: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                    builder.append("\r\n");
                    builder.append("Build type: release");
                    builder.append("\r\n");
                    builder.append("Flavor: qq");
                    builder.append("\r\n");
                    builder.append("Build time: " + getString(R.string.about_build_time));
                    builder.append("\r\n");
                    builder.append("UUID: " + AppInfoProvider.getInstance().getAppUuid());

                    MessageDialog messageDialog = new MessageDialog(this, "", getString(R.string.about_build_info_ok), "", builder.toString());
                    messageDialog.show();
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Confirm copies the same text the dialog shows, taken from builder.
                            ClipboardUtils.copyText(builder.toString());
                        }
                    });

                } catch (Exception e) {
                    // A failure anywhere in building or showing the dialog only prints the stack
                    // trace; the icon effect has already started by then.
                    e.printStackTrace();
                }
            }
        } else if (vId == R.id.rl_feedback) {
            AppUtils.openFeedback(this);
        }
    }
}
