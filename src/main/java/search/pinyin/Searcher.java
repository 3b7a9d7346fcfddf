/*
 * A contract for items that getItems lists and that filter narrows by a text query.
 */
package search.pinyin;

import java.util.List;

public interface Searcher<T> {

    List<T> filter(CharSequence query);

    List<T> getItems();
}
