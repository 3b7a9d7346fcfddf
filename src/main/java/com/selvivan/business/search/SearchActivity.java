/*
 * Screen for searching a city, which binds its views through ButterKnife and hands city loading
 * and location work to a SearchPresenter. The presenter is made in createPresenter and then used
 * by the lifecycle and permission callbacks: initData loads cities and sets up location, onResume
 * checks location permission and starts locating, onStop stops it, and onDestroy releases the
 * presenter. Permission results pass through EasyPermissions, and a permanently denied request
 * leads to the app settings screen, whose return starts location again. The request code 130 ties
 * the permission request, the settings dialog and onActivityResult together.
 */
package com.selvivan.business.search;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.search.view.SideLetterBar;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @Description 搜索城市
 */
public class SearchActivity extends BaseMvpActivity implements ContextProvider, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.lv_search_city)
    ListView mLvSearchCity;
    @BindView(R.id.tv_search_overlay)
    TextView mTvSearchOverlay;
    @BindView(R.id.side_search_letterbar)
    SideLetterBar mSideSearchLetterbar;
    @BindView(R.id.lv_search_result)
    ListView mLvSearchResult;
    @BindView(R.id.ll_search_empty)
    LinearLayout mLlSearchEmpty;
    @BindView(R.id.tv_search_cancel)
    TextView mTvSearchCancel;
    /**
     * Set by createPresenter; every lifecycle and permission method here dereferences it, so it
     * must exist before they run.
     */
    public SearchPresenter presenter = null;
    /**
     * Lets the runtime permission prompt appear at most once per activity instance; later resumes
     * without permission report denial instead of prompting again.
     */
    private boolean mLocationPermissionRequested = false;

    @Override
    public void initToolbar() {
        // The @BindView ids above must exist in this layout.
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initData() {
        // 获取数据
        presenter.getCityData();

        // 初始化定位
        presenter.initLocation();
    }

    @OnClick({R.id.iv_search_clear, R.id.tv_search_cancel, R.id.ll_search_empty})
    public void changeTab(View view) {
        switch (view.getId()) {
            // Clearing the keyword also hides the clear icon, the empty view and the result list;
            // the city list and letter bar are left as they are.
            case R.id.iv_search_clear:
                // 清空输入
                if (null != mEtSearchKeyword) {
                    mEtSearchKeyword.setText("");
                }

                // 隐藏清空按钮
                if (null != mIvSearchClear) {
                    mIvSearchClear.setVisibility(View.GONE);
                }

                // 隐藏空数据界面
                if (null != mLlSearchEmpty) {
                    mLlSearchEmpty.setVisibility(View.GONE);
                }

                // 隐藏数据列表
                if (null != mLvSearchResult) {
                    mLvSearchResult.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_search_cancel:
                // Cancel leaves the screen through normal back navigation.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 130 is the one given to AppSettingsDialog, so the branch below runs on
        // return from the settings screen whatever the resultCode.
        super.onActivityResult(requestCode, resultCode, data);

        // 当从系统设置界面返回时触发
        if (requestCode == 130) {
            // 尝试重新获取定位
            presenter.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 权限被拒绝
     *
     * @param requestCode 请求码
     * @param perms       权限信息
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 当权限被永久拒绝时，请求打开应用设置页面
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Shown only when a permission is permanently denied, as the system prompt no longer
            // appears then; its request code matches the check in onActivityResult.
            new AppSettingsDialog.Builder(this)
                    .setRequestCode(130)
                    .setTitle(getString(R.string.location_permission_tip))
                    .setRationale(getString(R.string.cancel))
                    .setPositiveButton(getString(R.string.confirm))
                    .build()
                    .show();
        }

        // 定位错误
        presenter.onPermissionsDenied();
    }

    /**
     * 权限授权成功
     *
     * @param requestCode 请求码
     * @param perms       权限信息
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 处理权限回调结果
     *
     * @param requestCode  请求码
     * @param permissions  权限信息
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // and runs the @AfterPermissionGranted method for code 130 when all are granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将处理结果转发至EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 获取焦点时检查定位权限
     */
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the permission prompt or the settings
        // screen.
        setLocationPermissions();
    }

    /**
     * 停止定位
     */
    @Override
    public void onStop() {
        super.onStop();

        // Location updates are stopped whenever the screen is no longer visible and restarted
        // through onResume.
        presenter.stopLocation();
    }

    /**
     * 设置定位权限
     */
    @AfterPermissionGranted(130)
    public void setLocationPermissions() {
        // 检查定位权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // 开始定位
            presenter.startLocation();

            // With both permissions granted, locating starts and no prompt is made.
            return;
        }

        // Without permission, the first call prompts and any later call reports denial; because of
        // @AfterPermissionGranted(130), EasyPermissions calls this method again once both
        // permissions are granted.
        if (!mLocationPermissionRequested) {
            // 请求定位权限，结果由回调处理
            mLocationPermissionRequested = true;
            // Fine and coarse location are requested together under code 130, and the outcome
            // arrives through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.location_permission_tip), 130,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            return;
        }

        // 定位失败
        presenter.onPermissionsDenied();
    }

    @Override
    public SearchPresenter createPresenter() {
        // The same instance is kept in the field and returned, so the activity's calls and the
        // base class use one presenter.
        this.presenter = new SearchPresenter(this);
        return presenter;
    }
}
