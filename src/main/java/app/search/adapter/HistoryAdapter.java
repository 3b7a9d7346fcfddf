/*
 * Backs a list of past searches with two row layouts, city and hotel, picked per item from its
 * type string. getItemViewType and getViewTypeCount let the ListView recycle a row only into an
 * item of the same kind. getView fills the ViewHolder kept in the row's tag. City rows show the
 * city followed by a comma-prefixed country. Hotel rows show the hotel name, then the city with a
 * trailing comma, then the country. Country names in both row kinds pass through
 * LocaleUtils.addChinaPrefix.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.search.model.HistoryModel;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    /**
     * Row-type ids must stay in 0..getViewTypeCount()-1, as ListView requires of getItemViewType.
     */
    public static final int TYPE_CITY = 0;
    public static final int TYPE_HOTEL = 1;

    public Context context;
    /**
     * The constructor always replaces this empty list with its argument, which may be null.
     */
    public List<HistoryModel> items = new LinkedList<>();

    public HistoryAdapter(Context context, List<HistoryModel> data) {
        this.context = context;
        // The caller's list is held by reference, so the caller's later changes show up after the
        // list is refreshed.
        this.items = data;
    }

    @Override
    public HistoryModel getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow position, not the item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Expects a non-null list. Any type other than "HOTEL", including blank or unknown, falls
        // back to the city layout.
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
        HistoryModel obj = items.get(position);
        int type = getItemViewType(position);
        // A recycled convertView always comes from the same view type, so its tag holds a holder
        // built for this layout.
        switch (type) {

            case TYPE_CITY:
                ViewHolder cvh;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_history_city, parent, false);
                    // City holders never set hotelView; only the hotel branch reads it.
                    cvh = new ViewHolder();
                    cvh.cityView = convertView.findViewById(R.id.city_text);
                    cvh.countryView = convertView.findViewById(R.id.country_text);
                    cvh.iconView = convertView.findViewById(R.id.type_icon);
                    convertView.setTag(cvh);
                } else {
                    cvh = (ViewHolder) convertView.getTag();
                }
                if (obj != null) {
                    String cityStr = obj.getCity();
                    String countryStr = obj.getCountry();
                    // The icon is set on every bind because the row may be recycled.
                    cvh.iconView.setImageResource(R.drawable.ic_history_city);
                    cvh.cityView.setText(cityStr);
                    // The comma belongs to the country here. For example, city "Paris" shows as
                    // is, and the converted country shows as ", " plus its text.
                    if (!StringUtils.isBlank(countryStr)) {
                        cvh.countryView.setText(", " + LocaleUtils.addChinaPrefix(countryStr));
                    } else {
                        // Cleared explicitly so a recycled row does not keep the previous item's
                        // country.
                        cvh.countryView.setText("");
                    }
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
                if (obj != null) {
                    String cityStr = obj.getCity();
                    String countryStr = obj.getCountry();
                    String hotelName = obj.getHotel();
                    hvh.iconView.setImageResource(R.drawable.ic_grid_hotel);
                    hvh.hotelView.setText(hotelName);
                    // Hotel rows put the comma after the city instead, and show it even when the
                    // country is blank.
                    hvh.cityView.setText(cityStr + ", ");
                    hvh.countryView.setText(LocaleUtils.addChinaPrefix(countryStr));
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
