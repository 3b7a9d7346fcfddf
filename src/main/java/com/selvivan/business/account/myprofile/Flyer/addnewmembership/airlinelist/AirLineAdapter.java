/*
 * Feeds a ListView with a letter-grouped list of airline entries in two row kinds: a letter header
 * for an entry whose ffpName is empty, and a programme row otherwise. setData indexes where each
 * initial letter first appears, so getPositionForLetter can jump the list to that letter. getView
 * reuses recycled rows through holder objects kept as view tags. A tap on an unselected row goes
 * to the listener given to setOnAirLineClickListener.
 */
package com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivan.R;

import java.util.HashMap;
import java.util.List;

import adapter.BaseListAdapter;

/**
 * 适配器
 */
public class AirLineAdapter extends BaseListAdapter<AirLineBean> {

    /**
     * ListView needs every value from getItemViewType to lie in 0 to typeCount - 1, so the header
     * and item codes below must stay in that range.
     */
    public final int typeCount = 2;
    public final int typeHeader = 0;
    public final int typeItem = 1;
    /**
     * Maps an initial letter to the index of its first row; it is cleared and refilled on each
     * setData.
     */
    public HashMap<String, Integer> letterPositions;
    public OnAirLineClickListener clickListener;
    /**
     * Has one slot per row, holding a letter only at the index where a run of that letter starts
     * and null elsewhere.
     */
    public String[] letters;

    public AirLineAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<AirLineBean> data) {
        super.setData(data);
        int size = dataList.size();
        // The same map is cleared rather than kept as is, so no letter from earlier data can still
        // point at a row.
        if (letterPositions == null) {
            letterPositions = new HashMap<>();
        } else {
            letterPositions.clear();
        }
        letters = new String[size];
        // remember the first position of each initial letter
        for (int i = 0; i < size; i++) {
            String letter = dataList.get(i).getFirstLetter();
            // Example: with letters A, A, B the entries are A→0 and B→2. Row 0 compares against
            // the empty string, so it starts a group unless its own letter is empty. A later
            // separate run overwrites the entry: A, B, A gives A→2.
            String former = i >= 1 ? dataList.get(i - 1).getFirstLetter() : "";
            if (!TextUtils.equals(letter, former)) {
                letterPositions.put(letter, i);
                letters[i] = letter;
            }
        }
    }


    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a header exactly when its ffpName is null or empty, so headers appear only
        // where the data holds such entries.
        String ffpName = dataList.get(position).getFfpName();
        if (TextUtils.isEmpty(ffpName)) {
            return typeHeader;
        } else {
            return typeItem;
        }
    }

    @Override
    public AirLineBean getItem(int position) {
        if (dataList == null) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);

        TitleHolder headerHolder = null;
        FfpHolder ffpHolder = null;
        AirLineBean bean = dataList.get(position);
        if (itemViewType == typeHeader) {
            // A null convertView means a new row must be inflated. Otherwise ListView hands back a
            // row of the same view type, so the tag cast matches the holder class.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.airline_fristletter_item, parent, false);
                headerHolder = new TitleHolder();
                headerHolder.titleView = convertView.findViewById(R.id.title);
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (TitleHolder) convertView.getTag();
            }
            headerHolder.titleView.setText(bean.getFirstLetter() );
        } else if (itemViewType == typeItem) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_ffp, parent, false);
                ffpHolder = new FfpHolder();
                ffpHolder.nameView = convertView.findViewById(R.id.tv_ffp_name);
                ffpHolder.codeView = convertView.findViewById(R.id.tv_ffp_code);
                ffpHolder.container = convertView.findViewById(R.id.ll_ffp_item_item_container);
                convertView.setTag(ffpHolder);
            } else {
                ffpHolder = (FfpHolder) convertView.getTag();
            }
            // Both branches set the text, the colour and the click listener, because a recycled
            // row still carries the state of the item it last showed.
            if (!bean.isSelected()) {
                ffpHolder.nameView.setText(bean.getFfpName());
                ffpHolder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_dark_black));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickListener is read without a null check, so setOnAirLineClickListener
                        // must have run before a row is tapped.
                        clickListener.onAirLineSelected(bean);
                    }
                });
            } else {
                ffpHolder.nameView.setText(bean.getFfpName() + getContext().getString(R.string.hint_ffp_selected));
                ffpHolder.nameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_light_gray));
                // Selected entries get an empty listener rather than none, which replaces any
                // listener left from the row's earlier use so a tap does nothing.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Returns -1 for a letter that has no rows. The map is null until setData has run.
     */
    public int getPositionForLetter(String letter) {
        Integer index = letterPositions.get(letter);
        return index == null ? -1 : index;
    }

    public void setOnAirLineClickListener(OnAirLineClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnAirLineClickListener {
        void onAirLineSelected(AirLineBean data);
    }

    public static class FfpHolder {
        public TextView nameView;
        public TextView codeView;
        public LinearLayout container;
    }

    public static class TitleHolder {
        public TextView titleView;
    }
}
