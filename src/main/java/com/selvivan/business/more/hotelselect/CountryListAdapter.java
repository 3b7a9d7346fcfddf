/*
 * Feeds the country list's RecyclerView with mixed title and country rows, and keeps a map from
 * letters to row positions for fast scrolling. Each row's type comes from HotelItem.getItemType,
 * so convert uses the title layout for items with no name and the country layout for the rest.
 * setNewData rebuilds alphaIndexer and sections before passing the list to the base adapter, so it
 * must run before getPositionForLetter.
 */
package com.selvivan.business.more.hotelselect;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class CountryListAdapter extends BaseMultiItemQuickAdapter<HotelItem, BaseViewHolder> {

    /**
     * Maps a first letter to the position of the row where that letter's run starts; it stays null
     * until setNewData runs for the first time.
     */
    public HashMap<String, Integer> alphaIndexer;
    /**
     * Has the same length as the data, holds the letter only at positions where a new letter
     * starts, and is null everywhere else.
     */
    public String[] sections;

    public CountryListAdapter(List<HotelItem> data) {
        super(data);
        addItemType(HotelItem.VIEW_TYPE_TITLE, R.layout.layout_search_title);
        addItemType(HotelItem.VIEW_TYPE_CONTENT, R.layout.layout_country_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HotelItem item) {
        switch (helper.getItemViewType()) {

            case HotelItem.VIEW_TYPE_TITLE:
                // The title text is the item's other field in upper case; emptyIfBlank turns a
                // blank value into a string that can be upper-cased.
                helper.setText(R.id.title, StringUtils.emptyIfBlank(item.getOther()).toUpperCase());
                break;

            case HotelItem.VIEW_TYPE_CONTENT:
                helper.setText(R.id.tvCountry, item.getName());
                break;
        }
    }

    public int getPositionForLetter(String letter) {
        Integer pos = alphaIndexer.get(letter);
        // A letter that starts no row gives -1.
        return pos == null ? -1 : pos;
    }

    @Override
    public void setNewData(List<HotelItem> data) {
        // A null list is ignored, so the current rows and index stay as they are.
        if ( data == null) return;
        int length = data.size();
        // setup the letter indexer
        if (alphaIndexer == null) {
            alphaIndexer = new HashMap<>();
        } else {
            alphaIndexer.clear();
        }

        sections = new String[length];
        String currentLetter, previousLetter;
        // Only the first item in a run of equal letters is indexed: letters [A, A, B] give {A=0,
        // B=2} and sections [A, null, B]. Each item is compared only with the one just before it,
        // so a letter that comes back later is indexed again and its later position wins.
        for (int i = 0; i < length; i++) {
            currentLetter = data.get(i).getFirstLetter();
            previousLetter = i >= 1 ? data.get(i - 1).getFirstLetter() : "";
            if (TextUtils.isEmpty(currentLetter) || TextUtils.equals(currentLetter, previousLetter)) {
                continue;
            }
            alphaIndexer.put(currentLetter, i);
            sections[i] = currentLetter;
        }
        super.setNewData(data);
    }
}
