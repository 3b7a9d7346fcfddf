/*
 * Shows the member's QR code enlarged on a full screen. The token arrives in the "qr_bitmap"
 * intent extra and is drawn once the image view is laid out. Afterwards each MemberCardTag event,
 * delivered on the main thread, redraws it with the refreshed token, and tapping the root
 * container closes the screen.
 */
package com.selvivan.business.account.qr;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.QrBitmapUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.account.membercard.MemberCardTag;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class QrExpandActivity extends BaseMvpActivity {
    @BindView(R.id.iv_qr_expand)
    ImageView mIvQrExpand;

    @Override
    public IPresenter createPresenter() {
        // No presenter; the screen only renders the code.
        return null;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Opts in to event delivery so that onEvent receives the MemberCardTag posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCardTag tag) {
        if (tag != null) {
            displayQrBitmap(tag.getTag());
        }
    }

    public final void onBackClick(View view) {
        onBackPressed();
    }

    public final void showQrBitmap(String token) {
        displayQrBitmap(token);
    }

    /**
     * A blank token or an unbound image view leaves the current image. The size uses the same
     * dimension as the dialog's QR.
     */
    public final void displayQrBitmap(String token) {
        if (!StringFormatUtils.isBlank(token)) {
            if (this.mIvQrExpand == null) {
                return;
            }
            int size = getResources().getDimensionPixelSize(R.dimen.widget_size_116);
            this.mIvQrExpand.setImageBitmap(QrBitmapUtils.createQrCode(token, size, size));
        }
    }

    @Override
    public void setDefaultStatusBar() {
        // Lay out behind a transparent status bar
        getWindow().getDecorView().setSystemUiVisibility(1024);
        getWindow().setStatusBarColor(0);
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_qr_expand);
    }

    @Override
    public void initData() {
        String qrCode = getIntent().getStringExtra("qr_bitmap");
        // Posted so the draw runs after the view is attached, as the dialog does with its own QR.
        this.mIvQrExpand.post(() -> showQrBitmap(qrCode));
    }

    @Override
    public void initEvent() {
        // A tap anywhere on cl_qr_expand acts as Back.
        findViewById(R.id.cl_qr_expand).setOnClickListener(view -> onBackClick(view));
    }
}
