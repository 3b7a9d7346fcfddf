/*
 * Backs a sectioned list in which an entry with an empty name is a header showing its other text
 * in upper case, and any other entry is a row showing its name. setData also builds a lookup from
 * first letter to the position where that letter's run begins; getPositionForSection reads it and
 * returns -1 for letters with no run. Two view types keep header and row views in separate
 * recycling pools, so each recycled view's tag holds the holder type getView casts to.
 */
package app.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivan.R;

import com.selvivan.business.country.CommonalitySearchListInfo;

import java.util.HashMap;
import java.util.List;

import adapter.BaseListAdapter;

public class CommonalitySearchAdapter extends BaseListAdapter<CommonalitySearchListInfo> {
    public final int VIEW_TYPE_COUNT = 2;
    public final int VIEW_TYPE_HEADER = 0;
    public final int VIEW_TYPE_ITEM = 1;
    public HashMap<String, Integer> sectionIndex;
    public String[] sectionTitles;

    public CommonalitySearchAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<CommonalitySearchListInfo> data) {
        super.setData(data);
        int counts = this.data.size();
        if (sectionIndex == null) {
            sectionIndex = new HashMap<String, Integer>();
        } else {
            sectionIndex.clear();
        }
        // One slot per entry, filled only at the first position of each letter run. For first
        // letters A, A, B the map becomes {A=0, B=2} and the titles [A, null, B].
        sectionTitles = new String[counts];
        for (int i = 0; i < counts; i++) {
            String section = this.data.get(i).getFirstLetter();
            // Empty for the first entry, so a non-empty first letter there always starts a section
            // at position 0.
            String lastSection = "";
            if (i >= 1) {
                lastSection = this.data.get(i - 1).getFirstLetter();
            }
            // Entries with an empty letter start no section. A letter whose run appears twice
            // keeps the later start, because put overwrites: A, B, A maps A to 2.
            if (!TextUtils.isEmpty(section) && !TextUtils.equals(section, lastSection)) {
                sectionIndex.put(section, i);
                sectionTitles[i] = section;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty also treats null as empty, so a null name marks a header too.
        String name = this.data.get(position).getName();
        if (TextUtils.isEmpty(name)) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        ItemHolder itemHolder;
        CommonalitySearchListInfo airport = this.data.get(position);
        switch (itemViewType) {
        case VIEW_TYPE_HEADER:
            HeaderHolder headerHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_commonality_search_section, parent, false);
                headerHolder = new HeaderHolder();
                headerHolder.title = convertView.findViewById(R.id.title);
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (HeaderHolder) convertView.getTag();
            }
            headerHolder.title.setText(airport.getOther().toUpperCase());
            break;
        case VIEW_TYPE_ITEM:
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_commonality_search, parent, false);
                itemHolder = new ItemHolder();
                itemHolder.firstLine = convertView.findViewById(R.id.first_line);
                itemHolder.secondLine = convertView.findViewById(R.id.second_line);
                itemHolder.container = convertView.findViewById(R.id.container);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            // Only the first line is filled; secondLine and container are looked up but left as
            // inflated.
            itemHolder.firstLine.setText(airport.getName());
            break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public static class HeaderHolder {
        public TextView title;
    }

    public static class ItemHolder {
        public TextView firstLine;
        public TextView secondLine;
        public LinearLayout container;
    }

    @Override
    public CommonalitySearchListInfo getItem(int position) {
        return (data == null) ? null : data.get(position);
    }

    /**
     * Relies on setData having already built sectionIndex.
     */
    public int getPositionForSection(String section) {
        Integer index = sectionIndex.get(section);
        return index == null ? -1 : index;
    }
}
