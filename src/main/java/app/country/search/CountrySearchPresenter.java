/*
 * Connects a country search screen to its search model. The constructor creates a
 * CountryListPresenter as the model and registers this presenter as its result listener. After
 * that, search and history-recording calls pass down to the model, and results, history and
 * suggestions the model reports pass straight up to the view.
 */
package app.country.search;

import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.List;

public class CountrySearchPresenter extends BasePresenter<CountrySearchView> implements SearchModel.SearchResultListener<CommonalitySearchListInfo> {

    public SearchModel searchModel = null;

    public CountrySearchPresenter(CountrySearchView view) {
        super(view);
        searchModel = new CountryListPresenter();
        searchModel.attachView(this);
    }

    @Override
    public void showResults(List<CommonalitySearchListInfo> results) {
        mView.showResults(results);
    }

    @Override
    public void showHistory(List<String> histories) {
        mView.showHistory(histories);
    }

    @Override
    public void showSuggestions(List<CommonalitySearchListInfo> suggestions) {
        mView.showSuggestions(suggestions);
    }

    public void recordHistory(String... data) {
        searchModel.recordHistory(data);
    }

    public void search(CharSequence query) {
        searchModel.search(query);
    }
}
