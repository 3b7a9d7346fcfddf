/*
 * Shows a selectable list of currencies and stores the picked one as the default. initData starts
 * a background load of "currency.json" that fills currencyList, marks the entry matching the saved
 * "default_currency", and hands the list to the adapter on the UI thread. Tapping a row moves the
 * selection to it, saves its value, commits preferences through UserPreferenceService and closes
 * the activity. currencyList is shared between the loader thread and the click handler.
 */
package com.selvivan.business.more.currency;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.business.main.CurrencyModel;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

import preference.UserPreferenceService;

/**
 * @description 币种activity
 */


public class CurrencyActivity extends BaseMvpActivity {
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initToolbar() {
        // The layout is set here, so the @BindView fields below refer to views of
        // activity_currency.
        this.setContentView(R.layout.activity_currency);
    }

    @BindView(R.id.mTitlebar)
    BGATitleBar mTitlebar;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    public CurrencyAdapter adapter;
    public List<CurrencyAdapterBean> currencyList;

    @Override
    public void initData() {
        super.initData();
        // Created before the load starts, because the background task clears and fills this list
        // rather than creating its own.
        currencyList = new ArrayList<>();
        loadCurrencies("currency.json");
    }

    public final void loadCurrencies(String fileName) {
        // File reading and JSON parsing run on a pool thread to keep them off the UI thread; only
        // the adapter update is posted back.
        ThreadPoolManager.getSecondaryPool().execute(new Runnable() {
            @Override
            public void run() {
                StaticDataManager.updateByFile(fileName);
                String wordListData = FileUtils.readData(CurrencyActivity.this, fileName);
                // A blank file leaves currencyList empty and never touches the adapter.
                if (!StringUtils.isBlank(wordListData)) {
                    CurrencyModel currencyModel = JsonUtils.fromJson(wordListData, CurrencyModel.class);
                    currencyList.clear();
                    List<CurrencyModel.CurrencyLanguage> currencyLanguageList = currencyModel.getCurrencyLanguageList();
                    for (int i = 0; i < currencyLanguageList.size(); i++) {
                        CurrencyModel.CurrencyLanguage item = currencyLanguageList.get(i);
                        // Only a value equal to the one directly before it is skipped, so values
                        // A, A, B, A give the rows A, B, A.
                        if (i > 0 && item.getValue().equals(currencyLanguageList.get(i - 1).getValue())) continue;
                        CurrencyAdapterBean bean = new CurrencyAdapterBean();
                        bean.setName(item.getName());
                        bean.setValue(item.getValue());
                        String defaultValue = PreferenceUtils.getInstance().getString("default_currency");
                        // A blank saved default marks no row as selected.
                        if (!StringUtils.isBlank(defaultValue) && defaultValue.equals(item.getValue())) {
                            bean.setSelected(true);
                        }
                        currencyList.add(bean);
                    }
                    // The adapter belongs to the RecyclerView, so its data is replaced on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setNewData(currencyList);
                        }
                    });

                }
            }
        });
    }

    @OnClick({R.id.mRecyclerView})
    public void changeTab(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
        adapter = new CurrencyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row is cleared first, so exactly one row is selected after the tap.
                for (int i = 0; i < currencyList.size(); i++) {
                    currencyList.get(i).setSelected(false);
                }
                // position comes from the adapter and is used directly as an index into
                // currencyList.
                CurrencyAdapterBean bean = currencyList.get(position);
                bean.setSelected(true);
                CurrencyActivity.this.adapter.notifyDataSetChanged();
                // Stores the bean's value, not its display name, under "default_currency".
                // Preferences are then committed and the activity closes.
                PreferenceUtils.getInstance().putStringAsync("default_currency", bean.getValue());
                UserPreferenceService userPreferenceService = new UserPreferenceService();
                userPreferenceService.commitDefaultPreferences();
                finish();
            }
        });
    }
}
