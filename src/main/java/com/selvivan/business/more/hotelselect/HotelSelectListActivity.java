/*
 * Screen that lets the user pick a hotel from an alphabetically indexed list or by typed search,
 * and returns the choice to the caller as an activity result. The presenter loads the list and
 * searches whenever the text changes. Results come back through showHotelList, showIndexLetters
 * and showSearchResults. The side letter bar scrolls the main list using CountryListAdapter's
 * letter index. The search list is shown whenever the keyword is not blank. A sticky
 * HotelSelectEvent supplies the initial selection that is passed to loadHotels.
 */
package com.selvivan.business.more.hotelselect;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.business.search.view.SideLetterBar;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import hotel.select.HotelSelectPresenter;
import hotel.select.HotelSelectView;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/business/HotelSelect")
public class HotelSelectListActivity extends BaseMvpActivity implements HotelSelectView, TextWatcher {

    @BindView(R.id.et_search_keyword)
    EditText mEtSearchKeyword;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.lv_search_city)
    RecyclerView mLvSearchCity;
    @BindView(R.id.tv_search_overlay)
    TextView mTvSearchOverlay;
    @BindView(R.id.side_search_letterbar)
    SideLetterBar mSideSearchLetterbar;
    @BindView(R.id.lv_search_result)
    RecyclerView mLvSearchResult;
    @BindView(R.id.ll_search_empty)
    LinearLayout mLlSearchEmpty;

    public SearchResultAdapter searchResultAdapter;
    public HotelSelectPresenter presenter = null;
    public CountryListAdapter countryAdapter = null;
    public LinearLayoutManager layoutManager;

    /**
     * Starting data for searchResultAdapter; each non-empty search result later replaces it
     * through setNewData.
     */
    public List<HotelItem> searchResults = new ArrayList<>(0);
    /**
     * Set by handleEvent and passed to loadHotels in initView; it stays null if no event was
     * delivered before initView.
     */
    public String initialSelection;

    @Override
    public void initToolbar() {
        setContentView(R.layout.layout_hotel_select);
    }

    @Override
    public IPresenter createPresenter() {
        // The presenter is kept in a field so initView and afterTextChanged can call it directly.
        presenter = new HotelSelectPresenter(this);
        return presenter;
    }

    public final void finishWithItem(HotelItem item) {
        Intent intent = new Intent();
        // HotelItem is Serializable, so the whole item can travel as the extra under the key info.
        intent.putExtra("info", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void onCountryItemClick(BaseQuickAdapter adapter, View view, int position) {
        HotelItem hotelItem = countryAdapter.getItem(position);
        // Rows with empty allInfo, such as title rows, do nothing when tapped.
        if (TextUtils.isEmpty(hotelItem.getAllInfo())) return;
        finishWithItem(hotelItem);
    }

    public final void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        HotelItem item = (HotelItem) adapter.getItem(position);
        finishWithItem(item);
    }

    public final void scrollToLetter(String letter) {
        int position = countryAdapter.getPositionForLetter(letter);
        // Scrolls so the row just before the letter's first entry sits at the top: for a letter
        // starting at position 5, position 4 is placed at offset 0.
        layoutManager.scrollToPositionWithOffset(position - 1, 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String source = s.toString();
        // Blank text hides the clear icon, the empty view and the result list, which shows the
        // full list again. Any other text shows the result list and starts a new search for each
        // change.
        if (StringUtils.isBlank(source)) {
            mIvSearchClear.setVisibility(View.GONE);
            mLlSearchEmpty.setVisibility(View.GONE);
            mLvSearchResult.setVisibility(View.GONE);
        } else {
            mIvSearchClear.setVisibility(View.VISIBLE);
            mLvSearchResult.setVisibility(View.VISIBLE);
            presenter.searchHotels(source);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @OnClick({R.id.iv_search_clear, R.id.iv_back, R.id.ll_search_empty})
    public void changeTab(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search_clear:
                // Clearing the text also calls afterTextChanged through the registered watcher,
                // this time with blank input.
                mEtSearchKeyword.setText("");
                mIvSearchClear.setVisibility(View.GONE);
                mLlSearchEmpty.setVisibility(View.GONE);
                mLvSearchResult.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleEvent(HotelSelectEvent hotelSelectEvent) {
        if (hotelSelectEvent != null) {
            initialSelection = hotelSelectEvent.getData();
        }
    }

    @Override
    public void initView() {
        countryAdapter = new CountryListAdapter(null);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvSearchCity.setLayoutManager(layoutManager);
        mLvSearchCity.setAdapter(countryAdapter);
        countryAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCountryItemClick(adapter, view, position);
        });

        // Loading starts only after the adapter is attached, so showHotelList has a target to
        // fill.
        presenter.loadHotels(initialSelection);

        mEtSearchKeyword.setHint("");
        mEtSearchKeyword.addTextChangedListener(this);
        searchResultAdapter = new SearchResultAdapter(searchResults);
        mLvSearchResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mLvSearchResult.setAdapter(searchResultAdapter);

        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            onSearchItemClick(adapter, view, position);
        });
    }

    @Override
    public void showHotelList(List<HotelItem> hotelItemList) {
        // A null or empty list leaves the current rows and letter index as they are.
        if (hotelItemList == null || hotelItemList.isEmpty()) {
            return;
        }
        countryAdapter.setNewData(hotelItemList);
    }

    @Override
    public void showSearchResults(List<HotelItem> hotelSelections) {
        // For null or empty results, the previous results stay in the adapter and only the empty
        // view is made visible.
        if (!CollectionUtils.isEmpty(hotelSelections)) {
            mLlSearchEmpty.setVisibility(View.GONE);
            searchResultAdapter.setNewData(hotelSelections);
        } else {
            mLlSearchEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showIndexLetters(List<String> letters) {
        // Taps on the bar's letters go to scrollToLetter, which uses the index built by
        // CountryListAdapter.setNewData.
        mSideSearchLetterbar.addLetters(letters, true);
        mSideSearchLetterbar.setOverlay(mTvSearchOverlay);
        mSideSearchLetterbar.setOnLetterChangedListener(letter -> scrollToLetter(letter));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
