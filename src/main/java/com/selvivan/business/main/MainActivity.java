/*
 * Hosts the app's bottom-tab home screen and turns intents, tab clicks, key presses and bus events
 * into calls on MainPresenter, which switches tabs, owns the page fragments and refreshes data. An
 * intent goes through up to three steps. routeSchemePath picks a tab from the "key_scheme_path"
 * extra. handleLaunchIntent runs only on create and either opens the account tab or starts update
 * and promotion checks. handleSchemeIntent passes the URI data to the presenter. Tab clicks reach
 * selectTab, whose order branch can re-enter routeSchemePath.
 */
package com.selvivan.business.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.promotionview.CustomPromotionView;
import com.selvivan.framework.view.vouchercenterfloatingview.VoucherCenterFloatingPresenter;

import app.core.AccountManager;
import app.core2.AppHelper;
import app.flag.FlagHolder;
import model.flag.Flag;

import org.greenrobot.eventbus.Subscribe;

import util.ActivityUtils;

@Route(path = "/business/Home")
public class MainActivity extends BaseMvpActivity {

    @BindView(R.id.tv_home)
    TextView mHomePageLinea;
    @BindView(R.id.cl_order)
    ConstraintLayout mOrderPageLinea;
    @BindView(R.id.v_order_dot)
    View mVOrderDot;
    @BindView(R.id.cl_campaign)
    ConstraintLayout mCampaignPageLinea;
    @BindView(R.id.cl_account)
    ConstraintLayout mAccountPageLinea;
    @BindView(R.id.v_account_dot)
    View mVAccountDot;
    @BindView(R.id.cl_voucher)
    ConstraintLayout mVoucherPageLinea;
    @BindView(R.id.v_voucher_unread)
    View mIvVoucherUnread;
    @BindView(R.id.vs_promotion)
    ViewStub mVsPromotion;

    public CustomPromotionView promotionView;

    public VoucherCenterFloatingPresenter floatingView;

    /**
     * Assigned only in createPresenter and used throughout, so every other method assumes
     * createPresenter has already run.
     */
    public MainPresenter presenter;

    @Autowired(name = "key_scheme_path")
    public String schemePath;

    @Autowired(name = "os")
    public String orderStep;

    @Autowired(name = "of")
    public String orderScope;

    /**
     * Lets onResume skip reloadData on the first resume after creation and run it on each later
     * one.
     */
    public boolean firstResume = true;
    /**
     * selectTab reads this and resets it to false, so each time it is set true the promotion view
     * is shown once at most.
     */
    public boolean promotionShown = false;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always gets the toast.
     */
    public long lastBackPressTime;

    @Override
    public IPresenter createPresenter() {
        presenter = new MainPresenter(this);
        return presenter;
    }

    public final void routeSchemePath(Intent intent) {
        if (null == intent) {
            return;
        }
        // Overwrites the injected value with this intent's extra, so it becomes null when the
        // extra is missing, and then no tab is changed.
        schemePath = intent.getStringExtra("key_scheme_path");
        if (null == schemePath) {
            return;
        }
        switch (schemePath) {
            case "/business/HomeMain":
                mHomePageLinea.performClick();
                break;
            // The order tab is switched through the presenter, not by a click. A click runs
            // selectTab, whose order branch calls back into this method while the order dot is
            // visible. The fragment, if it already exists, then gets the intent so it can read the
            // order extras.
            case "/business/OrderList":
                presenter.switchTab(R.id.cl_order);
                if (null != presenter.getOrderPageFragment()) {
                    presenter.getOrderPageFragment().handleIntent(intent);
                }
                break;
            // Clicks the voucher tab, then hands the intent to the vouchers fragment if one
            // exists.
            case "/business/MyVoucherList":
                mVoucherPageLinea.performClick();
                if (null != presenter.getVouchersPageFragment()) {
                    presenter.getVouchersPageFragment().handleNewIntent(intent);
                }
                break;
            case "/business/UserCenter":
                mAccountPageLinea.performClick();
                break;
            // Any unlisted path lands on the home tab.
            default:
                mHomePageLinea.performClick();
                break;
        }
    }

    /**
     * A true "changeLanguage" extra opens the account tab and skips the update check and promotion
     * fetch; otherwise both run.
     */
    public final void handleLaunchIntent(Intent intent) {
        boolean change = intent.getBooleanExtra("changeLanguage", false);
        if (change) {
            mAccountPageLinea.performClick();
            return;
        }
        presenter.checkUpdate();
        presenter.fetchPromotions();
    }

    public final void handleSchemeIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) return;

        String schemeUrl = uri.toString();

        if (schemeUrl.contains("slscheme://app/WebView?url=")) {
            schemeUrl = schemeUrl.replace("slscheme://app/WebView?url=", "");

            presenter.callDsBridge(schemeUrl);
            return;
        }

        // Other URIs whose scheme is slscheme in any letter case go to showMessage as the whole
        // string; URIs with any other scheme go to resolveRedirectUrl.
        if ("slscheme".equalsIgnoreCase(uri.getScheme())) {
            presenter.showMessage(schemeUrl);
        } else {
            presenter.resolveRedirectUrl(schemeUrl);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Both handlers take the intent as a parameter, so they act on the new intent either side
        // of setIntent. setIntent makes later getIntent calls return it.
        super.onNewIntent(intent);
        routeSchemePath(intent);
        setIntent(intent);
        handleSchemeIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume after creation reloads unread marks; navigation is refreshed on every resume, the
        // first included.
        if (!firstResume) {
            reloadData();
        }
        firstResume = false;
        presenter.refreshNavigation();

        // The law dialog is requested on each resume until the "app_law" user preference becomes
        // true.
        if (!PreferenceUtils.getInstance().getBooleanUser("app_law", false)) {
            showLawDialog();
        }
    }

    @Override
    public void onPause() {
        // Hidden before super.onPause so the floating view is not left showing while the screen is
        // paused.
        hideFloatingView();
        super.onPause();
    }

    public void hideFloatingView() {
        if (floatingView != null) {
            floatingView.hideFloatView();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling it after release turns hideFloatingView and updateFloatingText into no-ops from
        // then on.
        if (floatingView != null) {
            floatingView.onDestroy();
            floatingView = null;
        }
        super.onDestroy();
    }

    public boolean isTranslucentEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Hands the saved state to the presenter, which picks the starting tab from it.
        presenter.selectInitialTab(savedInstanceState);
    }

    public void showLawDialog() {
        presenter.showLawDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On launch, the tab comes from the scheme path first, then the launch extras are handled,
        // then the URI data. A "changeLanguage" launch still runs the other two steps.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        routeSchemePath(intent);
        handleLaunchIntent(intent);
        handleSchemeIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // dismiss some view such as PromotionView
                if (null != promotionView && promotionView.getVisibility() == View.VISIBLE) {
                    // Hides the promotion view and returns without calling super, so this press
                    // does not go on to close the screen.
                    promotionView.setVisibility(View.GONE);
                    return false;
                }
                // a second back press within 1.5 seconds exits the app
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a press at 10000 ms after a toast at 9000 ms gives a 1000 ms gap, which
                // is nonzero and at most 1500, so clearAll runs. A 2000 ms gap shows the toast
                // again and restarts the window, and a zero gap is treated like a first press.
                if ((currentTimeMillis - lastBackPressTime) == 0 || (currentTimeMillis - lastBackPressTime) > 1500) {
                    lastBackPressTime = System.currentTimeMillis();
                    ToastUtils.showShort(getString(R.string.exit_app_tip));
                    return false;
                } else {
                    // Closes every tracked activity; the key event is still passed on to super
                    // afterwards.
                    AppActivityManager.getInstance().clearAll();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEvent(Flag flag) {
        // An enabled Flag turns push off, then refreshes unread marks and the campaign page with
        // true; a disabled or null flag is ignored.
        if (flag != null && flag.isEnabled()) {
            ActivityUtils.setPushEnabled(false);
            if (presenter != null) {
                presenter.refreshUnreadStatus();
                if (presenter.getCampaignPageFragment() != null) {
                    presenter.getCampaignPageFragment().refresh(true);
                }
            }
        }
    }

    @OnClick({R.id.tv_home, R.id.cl_order, R.id.cl_account, R.id.cl_voucher, R.id.cl_campaign})
    public void changeTab(View view) {
        selectTab(view.getId());
    }

    @Subscribe
    public void onEvent(FlagHolder flag) {
        if (flag != null) {
            // Unlike the Flag handler, this copies the holder's state into the push setting
            // whether it is on or off.
            ActivityUtils.setPushEnabled(flag.isEnabled());
        }
    }

    public void selectTab(@IdRes int tabId) {
        switch (tabId) {
            case R.id.tv_home:
                // Tracks and shows the promotion only when one exists and is pending, then clears
                // the pending mark so a later home tap does not show it again.
                if (promotionView != null && promotionShown) {
                    AppHelper.getInstance().trackEvent(this, "Popup_promotion_1");
                    promotionView.setVisibility(View.VISIBLE);
                    promotionShown = false;
                }
                presenter.switchTab(R.id.tv_home);
                break;
            case R.id.cl_order:
                // A visible order dot turns the tap into a route to the order list with "of" set
                // to "all" and "os" set to "payment", so the order fragment receives those extras
                // through handleIntent.
                if (mVOrderDot.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent();
                    intent.putExtra("key_scheme_path", "/business/OrderList");
                    intent.putExtra("of", "all");
                    intent.putExtra("os", "payment");

                    routeSchemePath(intent);
                } else {
                    presenter.switchTab(R.id.cl_order);
                }
                break;
            case R.id.cl_account:
                presenter.switchTab(R.id.cl_account);
                break;
            case R.id.cl_voucher:
                presenter.switchTab(R.id.cl_voucher);
                break;
            case R.id.cl_campaign:
                presenter.switchTab(R.id.cl_campaign);
                break;
            default:
                break;
        }
    }

    public void updateOrderDot(boolean unread) {
        if (mVOrderDot != null) {
            // INVISIBLE rather than GONE keeps the dot's space in the layout. A logged-out user
            // never sees the dot, even with unread orders.
            mVOrderDot.setVisibility(unread && AccountManager.getInstance().getUserEnv().isLogin() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void updateFloatingText(String text) {
        if (floatingView != null) {
            floatingView.loadFloating(text);
        }
    }

    @Override
    public void initData() {
        presenter.syncProfileId();
        presenter.showUpdateInfo();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, and the event always goes on to super, so hiding the
        // keyboard does not consume the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.shouldHideKeyboard(this, event)) {
                getCurrentFocus().clearFocus();
                KeyboardUtils.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView() {
        super.initView();

        // Created here rather than on demand so that the pause and destroy handlers have a view to
        // act on.
        floatingView = new VoucherCenterFloatingPresenter();
        floatingView.setupFloatView(this.getWindow(), this.getDelegate());

        if (mAccountPageLinea != null) {
            // Posted so it runs after layout, once the account tab has a real position on screen.
            mAccountPageLinea.post(() -> saveAccountTabPosition());
        }
    }

    private void saveAccountTabPosition() {
        if (mAccountPageLinea != null) {
            int[] location = new int[2];
            mAccountPageLinea.getLocationOnScreen(location);
            // The account tab's top y on screen becomes maxFloatY, a static field shared by every
            // VoucherCenterFloatingPresenter.
            VoucherCenterFloatingPresenter.maxFloatY = location[1];
        }
    }

    public void reloadData() {
        presenter.refreshUnreadStatus();
    }

    /**
     * Called by the voucher tab once its vouchers are synced, so the unread mark is asked again.
     */
    public void openMainMenu() {
        presenter.refreshUnreadStatus();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations removes the closing transition for this finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void initToolbar() {
        if (isTranslucentEnabled()) {
            // isTranslucentEnabled always returns true here, so the light status bar is set before
            // the layout is inflated.
            setLightStatusBar();
        }
        setContentView(R.layout.activity_main);
    }

    @Subscribe
    public void onEvent(login.Flag event) {
        // After a login event, resyncs the profile id and refreshes the campaign page with false,
        // where the Flag handler passes true.
        if (event != null && event.getEnabled()) {
            presenter.syncProfileId();
            if (presenter.getCampaignPageFragment() != null) {
                presenter.getCampaignPageFragment().refresh(false);
            }
        }
    }
}
