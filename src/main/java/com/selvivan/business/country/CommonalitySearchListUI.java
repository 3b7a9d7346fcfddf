/*
 * Lets the user search for a country and returns the chosen entry to the calling screen. A sticky
 * event can supply a keyword, which initView passes to the presenter's recordHistory. Typed text
 * goes to the presenter's search, and the presenter answers through the view callbacks:
 * showResults fills the result list, showSuggestions fills the city list, and showHistory sets up
 * the side letter bar. Tapping a row in either list ends the activity with that entry attached as
 * "info".
 */
package com.selvivan.business.country;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.country.CommonalityListAdapter;
import app.country.CommonalitySearchAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.business.search.view.SideLetterBar;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringFormatUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.country.search.CountrySearchPresenter;
import app.country.search.CountrySearchView;

@Route(path = "/business/CommonList")
public class CommonalitySearchListUI extends BaseMvpActivity implements CountrySearchView, TextWatcher {
    /**
     * Set by handleEvent; read once in initView.
     */
    public String keyword;
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.lv_search_city)
    ListView mLvSearchCity;
    @BindView(R.id.lv_search_result)
    ListView mLvSearchResult;
    @BindView(R.id.ll_search_empty)
    LinearLayout mLlSearchEmpty;
    @BindView(R.id.side_search_letterbar)
    SideLetterBar mSideSearchLetterbar;
    @BindView(R.id.tv_search_overlay)
    TextView mTvSearchOverlay;
    public CommonalityListAdapter resultAdapter;
    public CountrySearchPresenter presenter = null;
    public CommonalitySearchAdapter cityAdapter = null;

    /**
     * Result code -1 equals Activity.RESULT_OK. The entry is attached as a Serializable extra, so
     * the caller reads it back under the key "info".
     */
    public final void finishWithResult(CommonalitySearchListInfo searchListInfo) {
        Intent intent = new Intent();
        intent.putExtra("info", searchListInfo);
        setResult(-1, intent);
        finish();
    }

    /**
     * The presenter is also kept in a field because afterTextChanged and initView call it
     * directly. This means initView can only reach recordHistory after this method has run.
     */
    @Override
    public IPresenter createPresenter() {
        CountrySearchPresenter searchPresenter = new CountrySearchPresenter(this);
        this.presenter = searchPresenter;
        return searchPresenter;
    }

    /**
     * Blank input hides the clear icon, the empty view and the result list, and no search is sent.
     * Any other input shows the clear icon and the result list and asks the presenter to search.
     * Each edit sends a new search.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String inputStr = editable.toString();
        if (StringFormatUtils.isBlank(inputStr)) {
            this.mIvSearchClear.setVisibility(View.GONE);
            this.mLlSearchEmpty.setVisibility(View.GONE);
            this.mLvSearchResult.setVisibility(View.GONE);
            return;
        }
        this.mIvSearchClear.setVisibility(View.VISIBLE);
        this.mLvSearchResult.setVisibility(View.VISIBLE);
        this.presenter.search(inputStr);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @OnClick({R.id.iv_search_clear, R.id.imageButtonBack, R.id.ll_search_empty})
    public void changeTab(View view) {
        int id = view.getId();
        // setText("") also fires afterTextChanged with blank input, which hides the same three
        // views.
        if (id == R.id.iv_search_clear) {
            this.mEtSearchKeyword.setText("");
            this.mIvSearchClear.setVisibility(View.GONE);
            this.mLlSearchEmpty.setVisibility(View.GONE);
            this.mLvSearchResult.setVisibility(View.GONE);
        } else if (id == R.id.imageButtonBack) {
            onBackPressed();
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered when it registers. The handler runs on the main thread, and a null event leaves
     * the keyword unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleEvent(CommonSearchEvent commonSearchEvent) {
        if (commonSearchEvent != null) {
            this.keyword = commonSearchEvent.getData();
        }
    }

    @Override
    public void initToolbar() {
        // The layout is inflated in this hook rather than in initView.
        setContentView(R.layout.country_ui_search);
    }

    @Override
    public void initView() {
        CommonalitySearchAdapter citySearchAdapter = new CommonalitySearchAdapter(this);
        this.cityAdapter = citySearchAdapter;
        this.mLvSearchCity.setAdapter(citySearchAdapter);
        this.mLvSearchCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                CommonalitySearchListInfo searchInfo = CommonalitySearchListUI.this.cityAdapter.getItem(i);
                // A city row whose all-info value is null or empty is ignored, so tapping it
                // leaves the screen open.
                if (!TextUtils.isEmpty(searchInfo.getAllInfo())) {
                    CommonalitySearchListUI.this.finishWithResult(searchInfo);
                }
            }
        });
        // A null or empty keyword records nothing.
        if (!TextUtils.isEmpty(this.keyword)) {
            this.presenter.recordHistory(this.keyword);
        }
        this.mEtSearchKeyword.setHint("");
        this.mEtSearchKeyword.addTextChangedListener(this);
        this.resultAdapter = new CommonalityListAdapter(this);
        this.mLvSearchResult.setAdapter(this.resultAdapter);
        this.mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Result rows are returned without the all-info check that city rows get.
                CommonalitySearchListUI.this.finishWithResult(CommonalitySearchListUI.this.resultAdapter.getItem(i));
            }
        });
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void showHistory(List<String> list) {
        // Receives the letter list from the presenter's history data. The listener scrolls the
        // city list to one row before the section start: if getPositionForSection returns 5, the
        // list selects row 4.
        this.mSideSearchLetterbar.addLetters(list, true);
        this.mSideSearchLetterbar.setOverlay(this.mTvSearchOverlay);
        this.mSideSearchLetterbar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                CommonalitySearchListUI.this.mLvSearchCity.setSelection(CommonalitySearchListUI.this.cityAdapter.getPositionForSection(letter) - 1);
            }
        });
    }

    @Override
    public void showResults(List<CommonalitySearchListInfo> list) {
        // A non-null, non-empty list hides the empty view and replaces the adapter data. A null or
        // empty list shows the empty view and leaves the previous results in the adapter.
        if (!CollectionUtils.isEmpty(list)) {
            this.mLlSearchEmpty.setVisibility(View.GONE);
            this.resultAdapter.setData(list);
            return;
        }
        this.mLlSearchEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuggestions(List<CommonalitySearchListInfo> list) {
        // A null or empty list keeps whatever the city list already shows.
        if (list != null && !list.isEmpty()) {
            this.cityAdapter.setData(list);
        }
    }
}
