/*
 * Backs a list of BottomMapModel entries, showing each entry's name in one TextView per row; rows
 * are inflated once and reused through a holder stored in the row's tag.
 */
package com.selvivan.business.peripherymap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivan.R;

import java.util.List;

public class BottomMapListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so after changing it callers must call notifyDataSetChanged
     * for getCount and getView to see the new contents.
     */
    public List<BottomMapModel> items;
    public Context context;


    public BottomMapListAdapter(Context context, List<BottomMapModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public BottomMapModel getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any position.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ItemViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bottom_map_list, parent, false);
            mHolder.nameView = convertView.findViewById(R.id.name);

            // Keeping the holder on the row lets a recycled convertView skip findViewById on later
            // calls.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemViewHolder) convertView.getTag();
        }
        BottomMapModel item = items.get(position);

        mHolder.nameView.setText(item.getName());
        return convertView;
    }


    public static class ItemViewHolder {
        public TextView nameView;
    }
}
