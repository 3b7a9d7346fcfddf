/*
 * Shows a list of airline entries loaded from the server and returns the entry the user taps to
 * the caller. On start the presenter loads the list. showData then fills the adapter or shows the
 * empty layout, and stores the list in airlineList, which the title bar and item click handlers
 * read. Tapping a convertible entry makes it the only selected one and finishes with it as the
 * result. The edit and add paths open other screens with request code 1231. The add path first
 * goes through VerifyManager, whose success or bypass callback opens the add screen.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.core2.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.business.account.myprofile.Flyer.FlyerMemberListActivity;
import com.selvivan.business.account.myprofile.Flyer.addnewmembership.AddFlyerMembershipActivity;
import com.selvivan.business.account.verify.VerifyManager;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.util.List;

/**
 * 点击选择航司列表
 */
public class AirlineSelectListActivity extends BaseMvpActivity implements AirlineSelectListView, VerifyManager.VerifyResultListener {
    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.recyclerView_airline_select)
    RecyclerView mRecyclerViewAirlineSelect;
    @BindView(R.id.ll_airline_select_empty)
    LinearLayout mLlAirlineSelectEmpty;
    @BindView(R.id.btn_airline_select_add)
    Button mBtnAirlineSelectAdd;
    public AirlineSelectListAdapter adapter;
    /**
     * Set by each showData call and read by the title bar and item click handlers. It is null
     * until data first arrives.
     */
    public List<AirlineSelectListBean.GcFfpInfos> airlineList;
    /**
     * Text view inside the list footer. It stays null if the footer is not inflated, so its uses
     * are null-checked.
     */
    public TextView tipsView;
    public AirlineSelectListPresenter presenter;

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The screen's layout is set here, during toolbar setup.
        setContentView(R.layout.activity_airline_select_list);
    }

    @Override
    public IPresenter createPresenter() {
        presenter = new AirlineSelectListPresenter(this);
        return presenter;
    }

    @Override
    public void initView() {
        super.initView();
        // The edit action starts in the same color that showData uses for an empty list. showData
        // switches it to another color once entries exist.
        mTitlebar.setRightTextColor(ContextCompat.getColor(this, R.color.ff9b919b));
        adapter = new AirlineSelectListAdapter();
        // Inflated with no parent, the footer sits after every item and holds the tips text.
        View foot = getLayoutInflater().inflate(R.layout.rv_item_airline_select_foot, null);
        if (foot != null) {
            tipsView = foot.findViewById(R.id.tv_tips);
            adapter.addFooterView(foot);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewAirlineSelect.setLayoutManager(linearLayoutManager);
        mRecyclerViewAirlineSelect.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first load of the list through the presenter and model.
        presenter.loadPreferences();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitlebar.setListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                // Editing does nothing while no entries are loaded, which matches the empty-list
                // action color.
                if (CollectionUtils.isEmpty(airlineList)) {
                    return;
                }
                AppHelper.getInstance().trackEvent(AirlineSelectListActivity.this, "Redeem_miles_edit");
                Intent intent = new Intent(AirlineSelectListActivity.this, FlyerMemberListActivity.class);
                intent.putExtra("page_from_type", AirlineSelectListActivity.class.getSimpleName());
                intent.putExtra("pageType", "SEARCH");
                startActivityForResult(intent,1231);
            }

            @Override
            public void onLeftClick() {
                AirlineSelectListActivity.this.onBackPressed();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes airlineList directly. This matches the adapter's rows
                // because showData passes the same list to setNewData.
                AirlineSelectListBean.GcFfpInfos gcFfpInfos = airlineList.get(position);
                // 获取数据是否支持协议，false时不可点击
                if (!gcFfpInfos.getConvertible()) {
                    return;
                }
                // Clearing every flag before setting one keeps at most one entry selected. For
                // three entries with index 1 tapped, the flags become false, true, false.
                for (int i = 0; i < airlineList.size(); i++) {
                    airlineList.get(i).setSelected(false);
                }
                gcFfpInfos.setSelected(true);
                AirlineSelectListActivity.this.adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The chosen entry travels as a Serializable extra under key_Frequent_flyer.
                intent.putExtra("key_Frequent_flyer", gcFfpInfos);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the edit and add screens use 1231, and only a RESULT_OK reply triggers a fresh
        // load. Cancelling either screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1231){
            presenter.loadPreferences();
        }
    }

    @OnClick({R.id.btn_airline_select_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_airline_select_add:
                AppHelper.getInstance().trackEvent(this, "Redeem_miles_edit_addanewone");
                // The add screen opens only after verification: onResult and onBypass both call
                // openAddMembership, while onCancelled does nothing.
                VerifyManager.getInstance().verifyInitiative("redeemMilesService.operationGcFfpInfo(operationGcFfpQuery)", 1, this);

                break;
        }
    }

    // 添加 Flyer Programme
    public final void openAddMembership() {
        // Passes type ADD and the same pageType SEARCH that the edit screen gets, then waits for a
        // result under 1231.
        Intent intent = new Intent();
        intent.setClass(this, AddFlyerMembershipActivity.class);
        intent.putExtra("type", "ADD");
        intent.putExtra("pageType","SEARCH");
        startActivityForResult(intent,1231);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this);
    }
    @Override
    public void showData(AirlineSelectListBean.Data data) {
        String tips = data.getTips();
        // The add button is shown on every successful load, whether or not entries exist.
        mBtnAirlineSelectAdd.setVisibility(View.VISIBLE);

        airlineList = data.getGcFfpInfos();
        if (!CollectionUtils.isEmpty(airlineList)) {
            mTitlebar.setRightTextColor(ContextCompat.getColor(this, R.color.ffc6a756));
            mRecyclerViewAirlineSelect.setVisibility(View.VISIBLE);
            mLlAirlineSelectEmpty.setVisibility(View.GONE);
            // In the empty branch the adapter keeps its previous data; only the list's visibility
            // changes.
            adapter.setNewData(airlineList);
        } else {
            mTitlebar.setRightTextColor(ContextCompat.getColor(this, R.color.ff9b919b));
            mRecyclerViewAirlineSelect.setVisibility(View.GONE);
            mLlAirlineSelectEmpty.setVisibility(View.VISIBLE);
        }

        // Tips are shown only when non-blank. A later blank value leaves any earlier tips text on
        // screen.
        if (!StringFormatUtils.isBlank(tips) && null != tipsView) {
            tipsView.setText(tips);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishedRequest() {
        // The model calls this after both success and error, so the loading dialog closes either
        // way.
        dismissLoadingDialog();
    }

    @Override
    public void prepareRequest(boolean isLoadingShow) {
        if (isLoadingShow) {
            showLoadingDialog();
        }
    }

    @Override
    public void onFailure() {

    }


    @Override
    public void onStop() {
        // Releases VerifyManager whenever the screen stops, before the base class handles onStop.
        VerifyManager.getInstance().dispose();
        super.onStop();
    }

    @Override
    public void onResult(int result, @Nullable String validateCode, @Nullable String validateId) {
        openAddMembership();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onBypass(String data) {
        openAddMembership();
    }
}
