/*
 * Callbacks a search screen implements to display results, past query history and suggestions,
 * while also supplying a context through ContextProvider.
 */
package app.country.search;

import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

public interface CountrySearchView extends ContextProvider {

    public void showResults(List<CommonalitySearchListInfo> results);
    public void showHistory(List<String> history);
    public void showSuggestions(List<CommonalitySearchListInfo> suggestions);
}
