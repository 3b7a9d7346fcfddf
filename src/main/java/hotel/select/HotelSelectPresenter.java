package hotel.select;

import android.text.TextUtils;

import com.selvivan.business.more.hotelselect.HotelItem;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import indexing.IndexLetters;
import search.pinyin.PinyinConverter;

/**
 * Builds the hotel picker from the list the opening page passes in, in the same shape the common
 * list picker takes: {"list": [hotel, ...], "showName": "&lt;field shown as the name&gt;"}. Hotels
 * are sorted by their spelling and grouped under letter title rows; search matches the name or
 * its spellings.
 */
public class HotelSelectPresenter extends BasePresenter<HotelSelectView> {

    private final List<HotelItem> hotels = new ArrayList<>();

    public HotelSelectPresenter(HotelSelectView view) {
        super(view);
    }

    public void loadHotels(String params) {
        hotels.clear();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            JSONArray list = json.optJSONArray("list");
            String showKey = json.optString("showName");
            if (list == null) {
                return;
            }
            boolean spelled = !LocaleUtils.isJapanese() && !"zh-tw".equalsIgnoreCase(LocaleUtils.getCurrentLanguage());
            for (int i = 0; i < list.length(); i++) {
                JSONObject entry = list.optJSONObject(i);
                if (entry == null) {
                    continue;
                }
                HotelItem item = JsonUtils.fromJson(entry.toString(), HotelItem.class);
                if (item == null) {
                    continue;
                }
                item.setName(entry.optString(showKey));
                item.setAllInfo(entry.toString());
                if (spelled) {
                    String spell = PinyinConverter.getInstance().toPinyin(item.getName());
                    item.setFirstLetter(IndexLetters.indexLetter(item.getName(), spell));
                    item.setSimpleSpell(LocaleUtils.isChinese() ? PinyinConverter.getInstance().extractInitials(spell) : spell);
                    item.setWholeSpell(spell);
                }
                hotels.add(item);
            }
        } catch (JSONException e) {
            // unreadable parameters leave the picker empty
        }
        Collections.sort(hotels, (l, r) -> l.getSimpleSpell().compareTo(r.getSimpleSpell()));

        List<HotelItem> rows = new ArrayList<>();
        List<String> letters = new ArrayList<>();
        String current = "";
        for (HotelItem hotel : hotels) {
            String letter = hotel.getFirstLetter();
            if (!TextUtils.isEmpty(letter) && !current.equals(letter)) {
                HotelItem title = new HotelItem();
                title.setOther(letter);
                title.setFirstLetter(letter);
                rows.add(title);
                letters.add(letter.toUpperCase(Locale.ROOT));
                current = letter;
            }
            rows.add(hotel);
        }
        if (mView != null) {
            mView.showHotelList(rows);
            if (!letters.isEmpty()) {
                mView.showIndexLetters(letters);
            }
        }
    }

    public void searchHotels(String keyword) {
        String key = keyword.toLowerCase(Locale.CHINESE).trim();
        List<HotelItem> result = new ArrayList<>();
        for (HotelItem hotel : hotels) {
            if (matches(hotel, key)) {
                result.add(hotel);
            }
        }
        if (mView != null) {
            mView.showSearchResults(result);
        }
    }

    private static boolean matches(HotelItem hotel, String key) {
        if (TextUtils.isEmpty(hotel.getName())) {
            return false;
        }
        if (hotel.getName().toLowerCase(Locale.CHINESE).contains(key)) {
            return true;
        }
        return !LocaleUtils.isJapanese()
                && (hotel.getSimpleSpell().toLowerCase(Locale.CHINESE).contains(key)
                || hotel.getWholeSpell().toLowerCase(Locale.CHINESE).contains(key));
    }
}
