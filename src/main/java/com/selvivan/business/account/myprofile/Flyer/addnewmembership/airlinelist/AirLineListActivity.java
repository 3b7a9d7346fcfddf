/*
 * Lets the user pick one airline entry, either from a letter-indexed list or from keyword search
 * results, and returns it to the caller. initData reads pageType from the launching intent and
 * asks the presenter for the full list. That list comes back through showAirlines and
 * showFirstLetters. Each non-blank search text goes to the presenter, whose results arrive in
 * showSearchResults. Tapping an unselected entry in either list ends the screen through
 * setResultAndFinish.
 */
package com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist;

import android.content.Intent;
import android.text.Editable;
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

import com.selvivan.R;
import com.selvivan.business.search.view.SideLetterBar;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

import flyer.airline.AirlineListAdapter;
import flyer.airline.AirlineListPresenter;
import flyer.airline.AirlineListView;

public class AirLineListActivity extends BaseMvpActivity implements AirlineListView, TextWatcher {
    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.lv_search_airline)
    ListView mLvSearchAirLine;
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
     * Both adapters are created in initView, and the presenter callbacks use them, so those
     * callbacks must not arrive before initView.
     */
    public AirLineAdapter airLineAdapter;
    public AirlineListAdapter searchResultAdapter;
    /**
     * Read from the launching intent in initData and passed with both the full-list request and
     * every search request.
     */
    public String pageType;
    public AirlineListPresenter presenter;

    @Override
    public IPresenter createPresenter() {
        // The presenter is kept in a field as well as returned, because initData and
        // afterTextChanged call it directly.
        return presenter = new AirlineListPresenter(this);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // The loading dialog is shown only when showLoading is true. finishedRequest dismisses it
        // either way.
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void showAirlines(List<AirLineBean> data) {
        // A null or empty response leaves the list as it was.
        if (data == null || data.isEmpty()) {
            return;
        }
        airLineAdapter.setData(data);
    }


    @Override
    public void showFirstLetters(List<String> datas) {

        mSideSearchLetterbar.addLetters(datas, true);
        mSideSearchLetterbar.setOverlay(mTvSearchOverlay);
        mSideSearchLetterbar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // position is -1 when the letter has no row in the current data.
                int position = airLineAdapter.getPositionForLetter(letter);
                mLvSearchAirLine.setSelection(position);
            }
        });
    }

    @Override
    public void showSearchResults(List<AirLineBean> data) {
        // On an empty result only the empty panel changes; the result adapter keeps its previous
        // data.
        if (CollectionUtils.isEmpty(data)) {
            mLlSearchEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlSearchEmpty.setVisibility(View.GONE);
            searchResultAdapter.setData(data);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank text hides the clear icon, the empty panel and the result list. Any other text
        // shows them and starts a new search on each edit.
        String searchKey = s.toString();
        if (StringUtils.isBlank(searchKey)) {
            mIvSearchClear.setVisibility(View.GONE);
            mLlSearchEmpty.setVisibility(View.GONE);
            mLvSearchResult.setVisibility(View.GONE);
        } else {
            mIvSearchClear.setVisibility(View.VISIBLE);
            mLvSearchResult.setVisibility(View.VISIBLE);
            presenter.requestSearch(searchKey, pageType);
        }
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        airLineAdapter = new AirLineAdapter(this);
        mLvSearchAirLine.setAdapter(airLineAdapter);
        mEtSearchKeyword.addTextChangedListener(this);
        searchResultAdapter = new AirlineListAdapter(this);
        mLvSearchResult.setAdapter(searchResultAdapter);
        // A tap on a full-list row reaches here only for unselected entries, because the adapter
        // gives selected rows an empty listener.
        airLineAdapter.setOnAirLineClickListener(new AirLineAdapter.OnAirLineClickListener() {
            @Override
            public void onAirLineSelected(AirLineBean data) {
                setResultAndFinish(data);
            }
        });

        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AirLineBean data = searchResultAdapter.getItem(position);
                // Search rows already marked selected are ignored, in the same way as in the full
                // list.
                if (data != null && !data.isSelected()) {
                    setResultAndFinish(data);
                }
            }
        });
    }

    public final void setResultAndFinish(AirLineBean data) {
        Intent returnIntent = new Intent();
        // Because the bean is Serializable, it travels whole under the "info" key with RESULT_OK.
        returnIntent.putExtra("info", data);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        pageType = getIntent().getStringExtra("pageType");
        // Requires the presenter made in createPresenter; the reply fills both the list and the
        // letter bar.
        presenter.requestFfpList(pageType);
    }

    @OnClick({R.id.iv_search_clear, R.id.tv_search_cancel, R.id.ll_search_empty})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text also fires afterTextChanged with blank text, which hides these
                // same views; they are hidden directly here as well.
                mEtSearchKeyword.setText("");
                mIvSearchClear.setVisibility(View.GONE);
                mLlSearchEmpty.setVisibility(View.GONE);
                mLvSearchResult.setVisibility(View.GONE);
                break;
            case R.id.tv_search_cancel:
                onBackPressed();
                break;
            // A tap on the empty panel is taken with no action.
            case R.id.ll_search_empty:
                break;
            default:
        }
    }


}
