/*
 * Shows the account-verification dialog on a translucent screen and closes itself once the dialog
 * is done with it. After the base setup, initView reads the cached account from storage on a
 * background pool. If none is found the activity finishes at once. Otherwise it returns to the UI
 * thread to show the dialog, passing the account as JSON. When the fragment reports through
 * OnVerifyListener, the activity may open an ARouter destination taken from its intent, then
 * finishes.
 */
package com.selvivan.business.account.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import app.core.ThreadPoolManager;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyAlertActivity extends BaseActivity implements VerifyAlertDialogFragment.OnVerifyListener {

    /**
     * Runs on the secondary pool, so the stored-object read stays off the main thread. The
     * transaction is only built here; show() commits it later. Removing any dialog already under
     * the same tag keeps just one on screen.
     */
    public final void loadAccountAndShowDialog() {
        AccountBean.GcInfo value = (AccountBean.GcInfo) FileIOUtils.getObject(MyApplication.getAppContext(), "account_info");
        // With no stored account there is nothing to verify, so the screen closes without a
        // dialog.
        if (value == null) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(VerifyAlertDialogFragment.TAG);
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        // Switches to the UI thread for the fragment work that follows the background read.
        runOnUiThread(() -> showVerifyDialog(value, fragmentTransaction));
    }

    /**
     * The account is serialized including null fields. Together with this intent's from-page extra
     * it becomes the fragment's arguments, which it parses back in its initView.
     */
    public final void showVerifyDialog(AccountBean.GcInfo gcInfo, FragmentTransaction fragmentTransaction) {
        VerifyAlertDialogFragment.newInstance(JsonUtils.toJsonWithNulls(gcInfo), getIntent().getStringExtra(VerifyAlertDialogFragment.KEY_FROM_PAGE)).show(fragmentTransaction, VerifyAlertDialogFragment.TAG);
    }

    /**
     * The fragment calls this after dismissing itself. A missing or blank destination extra just
     * finishes the activity.
     */
    @Override
    public void onVerifyFinished() {
        Intent intent = getIntent();
        if (intent != null) {
            String destinationPath = intent.getStringExtra(VerifyAlertDialogFragment.KEY_DESTINATION_PATH);
            if (!StringUtils.isBlank(destinationPath)) {
                ARouter.getInstance().build(destinationPath).navigation();
            }
        }
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        ThreadPoolManager.getSecondaryPool().execute(() -> loadAccountAndShowDialog());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setContentView(R.layout.activity_alert);
    }
}
