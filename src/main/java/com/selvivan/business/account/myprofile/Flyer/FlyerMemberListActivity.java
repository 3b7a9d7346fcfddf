/*
 * Shows the user's membership entries from FlyerMemberPresenter and opens
 * AddFlyerMembershipActivity to add or edit one. initData asks the presenter to load, and the
 * presenter reports back through prepareRequest, finishedRequest and showFlyerMembers. Both the
 * add button and a row's edit area first call VerifyManager.verifyInitiative. Its result or bypass
 * callback opens the form with request code 101. When the form returns OK, the list reloads, or
 * the screen finishes if it was opened from the airline selection list.
 */
package com.selvivan.business.account.myprofile.Flyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.business.account.verify.VerifyManager;
import com.selvivan.business.account.myprofile.Flyer.addnewmembership.AddFlyerMembershipActivity;
import com.selvivan.business.reward.pointsmiles.flyprogramme.AirlineSelectListActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.util.List;

import app.core2.AppHelper;
import app.flyer.member.FlyerMemberPresenter;
import app.flyer.member.FlyerMemberView;

/**
 * ARouter path under which this screen can be opened by route.
 */
@Route(path = "/business/FlyerMemberList")
public class FlyerMemberListActivity extends BaseMvpActivity implements FlyerMemberAdapter.OnEditClickListener, VerifyManager.VerifyResultListener, FlyerMemberView {

    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.rl_flyer_member_list)
    ListView mRlFlyerMemberList;
    @BindView(R.id.ll_no_memberships)
    LinearLayout mLlNoMemberships;
    @BindView(R.id.btn_flyer_add)
    Button mBtnFlyerAdd;

    /**
     * Created in createPresenter and used both for the first load and for reloads after the form
     * returns.
     */
    public FlyerMemberPresenter presenter;
    /**
     * pageFromType is compared with AirlineSelectListActivity's simple class name on return from
     * the form. pageType is forwarded to the form, and PROFILE is sent when it is blank.
     */
    public String pageFromType;
    public String pageType;

    @OnClick(R.id.btn_flyer_add)
    public void onClick(View view) {
        // Only the add button is handled. Repeat taps are already filtered by the debouncing
        // listener in the generated binding.
        switch (view.getId()) {
            case R.id.btn_flyer_add:
                {
                    // The tap is tracked before verification, so it is counted even if the user
                    // cancels.
                    AppHelper.getInstance().trackEvent(this, "Click_miles_add");

                    // This activity is the listener here: onResult and onBypass open the add page,
                    // and onCancelled does nothing.
                    VerifyManager.getInstance().verifyInitiative("redeemMilesService.operationGcFfpInfo(operationGcFfpQuery)",
                            1, this);
                }
                break;
        }
    }

    @Override
    public void initToolbar() {
        // Sets the layout whose ids the @BindView fields refer to.
        setContentView(R.layout.activity_flyer_member_list);
    }

    @Override
    public IPresenter createPresenter() {
        presenter = new FlyerMemberPresenter(this);
        return presenter;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // With no intent both values stay null, and the form then receives pageType PROFILE.
        if (intent != null) {
            pageFromType = intent.getStringExtra("page_from_type");
            pageType = intent.getStringExtra("pageType");
        }

        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // The presenter delivers the result through showFlyerMembers.
        presenter.loadFlyerMembers();
    }

    @Override
    public void prepareRequest(boolean isProgress) {
        // The dialog is shown only for progress requests, but finishedRequest dismisses it in
        // every case.
        if (isProgress) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    /**
     * A failed load leaves the current list or empty state unchanged.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void showFlyerMembers(List<FlyerMemberListBean> beanList) {
        // A non-empty list shows the rows. A null or empty list shows the empty-state panel. The
        // add button stays visible in both cases.
        if (beanList != null && beanList.size() > 0) {
            mLlNoMemberships.setVisibility(View.GONE);
            mRlFlyerMemberList.setVisibility(View.VISIBLE);
            mBtnFlyerAdd.setVisibility(View.VISIBLE);

            // A new adapter is built on each load. Setting the edit listener after setAdapter
            // still works because the adapter reads it only on click.
            FlyerMemberAdapter adapter = new FlyerMemberAdapter(this, beanList);
            mRlFlyerMemberList.setAdapter(adapter);
            adapter.setEditListener(this);
        } else {
            mRlFlyerMemberList.setVisibility(View.GONE);
            mLlNoMemberships.setVisibility(View.VISIBLE);
            mBtnFlyerAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(int result, @Nullable String validateCode, @Nullable String validateId) {
        openAddPage();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onBypass(String data) {
        openAddPage();
    }

    /**
     * Opens the form in ADD mode. Request code 101 is what onActivityResult checks.
     */
    public final void openAddPage() {
        Intent intent = new Intent(FlyerMemberListActivity.this, AddFlyerMembershipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "ADD");
        if (!StringUtils.isBlank(pageType)) {
            bundle.putString("pageType", pageType);
        } else {
            bundle.putString("pageType", "PROFILE");
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
    }

    /**
     * Same as openAddPage, but in UPDATE mode and with the tapped bean serialized under "info",
     * which works because FlyerMemberListBean is Serializable.
     */
    public final void openUpdatePage(FlyerMemberListBean updateBean) {
        Intent intent = new Intent(FlyerMemberListActivity.this, AddFlyerMembershipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "UPDATE");
        if (!StringUtils.isBlank(pageType)) {
            bundle.putString("pageType", pageType);
        } else {
            bundle.putString("pageType", "PROFILE");
        }
        bundle.putSerializable("info", updateBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onEditClick(final FlyerMemberListBean bean) {
        AppHelper.getInstance().trackEvent(this, "Click_miles_edit");

        // A null bean skips verification entirely, although the tap was already tracked above.
        if (bean != null) {
            // The anonymous listener captures the bean so the update form receives the row that
            // was tapped. Failure and cancel do nothing.
            VerifyManager.getInstance().verifyInitiative("redeemMilesService.operationGcFfpInfo(operationGcFfpQuery)", 1, new VerifyManager.VerifyResultListener() {
                @Override
                public void onFailure() {

                }

                @Override
                public void onBypass(String data) {
                    openUpdatePage(bean);
                }

                @Override
                public void onCancelled() {

                }

                @Override
                public void onResult(int result, @Nullable String validateCode, @Nullable String validateId) {
                    openUpdatePage(bean);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the form opened with code 101 acts. A cancelled form leaves the
        // list as it is.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // When opened from AirlineSelectListActivity, the screen passes OK back to it and
            // closes instead of reloading. For example, pageFromType "AirlineSelectListActivity"
            // leads to finish.
            if (pageFromType != null && pageFromType.equals(AirlineSelectListActivity.class.getSimpleName())) {
                setResult(RESULT_OK);
                finish();
            } else {
                presenter.loadFlyerMembers();
            }
        }
    }

    @Override
    public void onStop() {
        // dispose is called on the shared VerifyManager whenever this screen stops, for example
        // when the add or update form covers it.
        VerifyManager.getInstance().dispose();
        super.onStop();
    }
}
