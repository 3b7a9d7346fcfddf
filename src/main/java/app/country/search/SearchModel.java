/*
 * Search backend contract: a listener is attached first, then queries and history entries go in,
 * and results, history and suggestions return through that listener.
 */
package app.country.search;

import java.util.List;

public interface SearchModel {
    public void attachView(SearchResultListener listener);
    public void recordHistory(String... data);
    public void search(CharSequence query) ;


    public interface SearchResultListener <T> {
        public void showResults(List<T> result);
        public void showHistory(List<String> history);
        public void showSuggestions(List<T> suggestions);
    }


}
