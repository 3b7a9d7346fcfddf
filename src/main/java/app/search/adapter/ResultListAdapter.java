/*
 * Shows search results with the same city and hotel row layouts as the history list, the row kind
 * coming from each item's type string. updateItems replaces the content and refreshes the list.
 * getView binds recycled rows through the ViewHolder stored in the row's tag. Hotel names pass
 * through HtmlUtils.htmlToText before display. Empty or null city and country fields clear their
 * views, so recycled rows never keep old text. Here the comma always follows a non-empty city,
 * never precedes the country.
 */
package app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.search.model.ResultListModel;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.List;

public class ResultListAdapter extends BaseAdapter {

    public static final int TYPE_CITY = 0;
    public static final int TYPE_HOTEL = 1;

    public Context context;
    /**
     * May be null until updateItems supplies a list; getItem and getCount treat null as empty.
     */
    public List<ResultListModel> items;

    public ResultListAdapter(Context context, List<ResultListModel> data) {
        this.items = data;
        this.context = context;
    }

    /**
     * The first list given when items is null is adopted by reference. Later calls clear and
     * refill that same list, so any list passed to the constructor is changed too.
     */
    public void updateItems(List<ResultListModel> models) {
        if (items == null) {
            items = models;
        } else {
            // models must be a different object from items, since clearing first would otherwise
            // empty both before the copy.
            items.clear();
            items.addAll(models);
        }
        // Refreshes the ListView so visible rows are rebound from the new contents.
        notifyDataSetChanged();
    }

    @Override
    public ResultListModel getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change when updateItems reorders content.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Expects a non-null list. Types other than "HOTEL", including blank or unknown, fall back
        // to the city layout.
        String type = items.get(position).getType();
        if (!StringUtils.isBlank(type)) {
            switch (type) {

                case "CITY":
                    return TYPE_CITY;
                case "HOTEL":
                    return TYPE_HOTEL;
            }
        }
        return TYPE_CITY;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct TYPE_ values that getItemViewType returns.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultListModel obj = items.get(position);
        int type = getItemViewType(position);
        // A recycled convertView always comes from the same view type, so its tag holds a holder
        // for this layout.
        switch (type) {

            case TYPE_CITY:
                ViewHolder cvh;
                if (convertView == null) {
                    // City results reuse the history city layout, so the views are found by the
                    // same ids.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_history_city, parent, false);
                    cvh = new ViewHolder();
                    cvh.cityView = convertView.findViewById(R.id.city_text);
                    cvh.countryView = convertView.findViewById(R.id.country_text);
                    cvh.iconView = convertView.findViewById(R.id.type_icon);
                    convertView.setTag(cvh);
                } else {
                    cvh = (ViewHolder) convertView.getTag();
                }
                // Set on every bind because the row may be recycled from another item.
                cvh.iconView.setImageResource(R.drawable.ic_history_city);
                // For example, city "Rome" shows as "Rome, ". A null or empty city clears the
                // text, since TextUtils.isEmpty covers both cases.
                if (!TextUtils.isEmpty(obj.getCity())) {
                    cvh.cityView.setText(obj.getCity() + ", ");
                } else {
                    cvh.cityView.setText("");
                }
                if (!TextUtils.isEmpty(obj.getCountry())) {
                    // The country gets no leading comma here, unlike the history list's city rows.
                    cvh.countryView.setText(LocaleUtils.addChinaPrefix(obj.getCountry()));
                } else {
                    cvh.countryView.setText("");
                }
                break;
            case TYPE_HOTEL:
                ViewHolder hvh;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_history_hotel, parent, false);
                    hvh = new ViewHolder();
                    hvh.cityView = convertView.findViewById(R.id.city_text);
                    hvh.hotelView = convertView.findViewById(R.id.hotel_text);
                    hvh.countryView = convertView.findViewById(R.id.country_text);
                    hvh.iconView = convertView.findViewById(R.id.type_icon);
                    convertView.setTag(hvh);
                } else {
                    hvh = (ViewHolder) convertView.getTag();
                }
                String hotelName = obj.getHotel();
                hvh.iconView.setImageResource(R.drawable.ic_grid_hotel);
                // Unlike the history list, which shows the hotel name raw, the name goes through
                // HtmlUtils.htmlToText first.
                hvh.hotelView.setText(HtmlUtils.htmlToText(hotelName));
                // Same city and country handling as city rows, so recycled hotel rows clear fields
                // the new item lacks.
                if (!TextUtils.isEmpty(obj.getCity())) {
                    hvh.cityView.setText(obj.getCity() + ", ");
                } else {
                    hvh.cityView.setText("");
                }
                if (!TextUtils.isEmpty(obj.getCountry())) {
                    hvh.countryView.setText(LocaleUtils.addChinaPrefix(obj.getCountry()));
                } else {
                    hvh.countryView.setText("");
                }
                break;
        }
        return convertView;
    }

    public static class ViewHolder {

        public TextView cityView;
        public TextView hotelView;
        public TextView countryView;
        public ImageView iconView;
    }
}
