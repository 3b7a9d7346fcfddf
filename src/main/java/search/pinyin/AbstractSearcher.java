/*
 * Filters the items a subclass supplies through getItems by a text query. An item is kept when its
 * name contains the query. Outside a Japanese locale, an item is also kept when its simple spell,
 * whole spell or first letter contains the query. Matching ignores case and any whitespace around
 * the query.
 */
package search.pinyin;

import android.text.TextUtils;

import com.selvivan.business.country.CommonalitySearchListInfo;
import com.selvivan.framework.util.LocaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AbstractSearcher implements Searcher<CommonalitySearchListInfo> {

    @Override
    public List<CommonalitySearchListInfo> filter(CharSequence query) {

        // The result keeps the order of getItems, and an item equal to one already kept is added
        // only once, as checked with equals.
        List<CommonalitySearchListInfo> list = new ArrayList<>();
        for (CommonalitySearchListInfo info : getItems()) {
            if (matchesKeyword(info, query.toString())) {
                if (!list.contains(info)) {
                    list.add(info);
                }
            }
        }

        return list;
    }

    /**
     * Return entry whether matched given keyword.
     */
    public boolean matchesKeyword(CommonalitySearchListInfo commonalitySearchListInfo, String keyword) {
        if (TextUtils.isEmpty(commonalitySearchListInfo.getName())) {
            return false;
        }
        // The keyword is trimmed and lowercased, so ' AB ' matches a name containing 'ab'; an
        // empty or all-space keyword matches every item with a non-empty name.
        keyword = keyword.toLowerCase(Locale.CHINESE).trim();
        boolean matched;
        matched = commonalitySearchListInfo.getName().toLowerCase(Locale.CHINESE).contains(keyword);
        // 日语只根据name去过滤
        if (LocaleUtils.isJapanese()) {
            return matched;
        }
        // Each further field is read only when nothing before it matched.
        matched = matched || commonalitySearchListInfo.getSimpleSpell().toLowerCase(Locale.CHINESE).contains(keyword);
        matched = matched || commonalitySearchListInfo.getWholeSpell().toLowerCase(Locale.CHINESE).contains(keyword);
        matched = matched || commonalitySearchListInfo.getFirstLetter().toLowerCase(Locale.CHINESE).contains(keyword);

        return matched;
    }

}
