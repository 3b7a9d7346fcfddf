/*
 * Binds a list of CrashInfo entries to list-view rows, each inflated from item_place and showing
 * only the entry's title; rows are recycled through a ViewHolder stored in the row's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;

import java.util.List;

import adapter.BaseListAdapter;
import app.crash.CrashInfo;

public class PlaceAdapter extends BaseListAdapter<CrashInfo> {

    public PlaceAdapter(Context context) {
        super(context);
    }

    /**
     * Returns the inherited items list itself, so changes made through it alter what the adapter
     * shows.
     */
    public List<CrashInfo> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_place, parent, false);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CrashInfo info = items.get(position);

        holder.titleView.setText(info.getTitle());

        return convertView;
    }

    public static class ViewHolder {
        public TextView titleView;
    }
}
