/*
 * Lets a user find a reservation by order number and name, and send the query through an
 * OrderPackagePresenter. Both fields are checked when they lose focus and again on search. The
 * search runs only if the order number is non-blank, and is sent only if the name is also
 * non-blank. The presenter reports back through prepareRequest, showOrders and finishedRequest.
 * showOrders saves the returned orders in the background, but only when no user is logged in. The
 * link to the bind-order screen is shown only to logged-in users.
 */
package com.selvivan.business.reservation.search;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.order.presenter.OrderPackagePresenter;
import app.order.presenter.OrderView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.business.order.bean.OrderPackage;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.LineEditText;

import app.core.ThreadPoolManager;
import app.core.AccountManager;

import app.analytics.ReservationBindTracking;
import app.analytics.ReservationTracker;

import order.store.OrderStore;

import app.core2.AppHelper;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/business/SearchOrder")
public class SearchOrderActivity extends BaseMvpActivity implements OrderView {

    @BindView(R.id.btnOrderSearch)
    Button mBtnOrderSearch;

    @BindView(R.id.etOrderName)
    LineEditText mEtOrderName;

    @BindView(R.id.etOrderNo)
    LineEditText mEtOrderNo;

    @BindView(R.id.flOrderBind)
    View mFlOrderBind;

    @BindView(R.id.titleBarView)
    BGATitleBar mTitleBar;

    @BindView(R.id.tvEmptyName)
    TextView mTvEmptyName;

    @BindView(R.id.tvEmptyNo)
    TextView mTvEmptyNo;
    /**
     * Set in createPresenter, so it stays null until the base class asks for the presenter;
     * searchOrder depends on it being set.
     */
    public OrderPackagePresenter presenter;

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_search_order);
    }

    @Override
    public void initView() {
        // Prefills the name field with the account's last name, so a user who already has one can
        // search with only the order number.
        this.mEtOrderName.setText(AccountManager.getInstance().getUserEnv().getLastName());
        // Uses GONE rather than INVISIBLE, so for logged-out users the bind link also takes up no
        // space in the layout.
        this.mFlOrderBind.setVisibility(AccountManager.getInstance().getUserEnv().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public IPresenter createPresenter() {
        OrderPackagePresenter orderPackagePresenter = new OrderPackagePresenter(this);
        this.presenter = orderPackagePresenter;
        return orderPackagePresenter;
    }

    @OnClick({R.id.btnOrderSearch, R.id.flOrderBind})
    public void clickView(View view) {
        int id = view.getId();
        // The search button records an analytics event and then searches, the bind link opens the
        // bind-order route, and any other id does nothing.
        if (id != R.id.btnOrderSearch) {
            if (id == R.id.flOrderBind) {
                ARouter.getInstance().build("/business/BindOrder").navigation();
                ReservationBindTracking.trackFindReservationBindClick();
                return;
            }
            return;
        }
        AppHelper.getInstance().trackEvent(this, "ReservationList_Search");
        searchOrder();
    }

    private void onOrderNoFocusChanged(View view, boolean hasFocus) {
        // Validation runs only when focus is lost; the null check skips it once the views are
        // unbound.
        if (hasFocus || this.mEtOrderNo == null) {
            return;
        }
        validateOrderNo(this.mEtOrderNo.getText().toString().trim());
    }

    public final void onOrderNameFocusChanged(View view, boolean hasFocus) {
        LineEditText lineEditText;
        if (hasFocus || (lineEditText = this.mEtOrderName) == null) {
            return;
        }
        // The name is checked by the field itself, which shows mTvEmptyName with the given message
        // when the name is empty.
        lineEditText.validateInputWithError(this.mTvEmptyName, getString(R.string.search_order_name_empty));
    }

    public final void searchOrder() {
        String strTrim = this.mEtOrderNo.getText().toString().trim();
        // The order number is checked first; if it is blank, the name is not checked at all, so
        // only the order-number error appears.
        if (validateOrderNo(strTrim)) {
            // validateInputWithError returns the name text; a blank result stops the query here.
            String name = this.mEtOrderName.validateInputWithError(this.mTvEmptyName, getString(R.string.search_order_name_empty));
            if (!StringUtils.isBlank(name)) {
                this.presenter.queryOrderPackage(strTrim, name);
                ReservationTracker.trackFindMyReservationSearchClick();
            }
        }
    }

    @Override
    public void initEvent() {
        this.mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                SearchOrderActivity.this.onBackPressed();
            }
        });
        this.mEtOrderNo.setOnFocusChangeListener((view, hasFocus) -> onOrderNoFocusChanged(view, hasFocus));
        this.mEtOrderName.setOnFocusChangeListener((view, hasFocus) -> onOrderNameFocusChanged(view, hasFocus));
        ReservationTracker.trackFindReservationView();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        super.onBackPressed();
    }

    @Override
    public void showOrders(OrderPackage orderPackage) {
        // For a logged-in user the result is dropped here, and nothing is saved locally.
        if (AccountManager.getInstance().getUserEnv().isLogin()) {
            return;
        }
        // The save is handed to the pool returned by getSinglePool, so it does not run on the
        // thread that delivered the result.
        ThreadPoolManager.getSinglePool().execute(() -> openOrderList(orderPackage));
    }

    public final void openOrderList(OrderPackage orderPackage) {
        OrderStore.addOrderIfAbsent(orderPackage.getOrderList(), getContext());
    }

    @Override
    public void finishedRequest() {
        // Pairs with prepareRequest, closing the loading dialog that it opened.
        dismissLoadingDialog();
    }

    @Override
    public void prepareRequest(boolean isRefresh) {
        showLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * For example, "  " trimmed to "" counts as blank: the error label is shown, the line turns
     * red, and the method returns false. Any non-blank text hides the label and resets the line
     * color.
     */
    public final boolean validateOrderNo(String no) {
        if (StringUtils.isBlank(no)) {
            this.mTvEmptyNo.setVisibility(View.VISIBLE);
            this.mEtOrderNo.setLineColor(R.color.detail_text_red);
            return false;
        }
        this.mTvEmptyNo.setVisibility(View.GONE);
        this.mEtOrderNo.setLineColor(R.color.app_divider);
        return true;
    }
}
