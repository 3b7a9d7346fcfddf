/*
 * Adapts a list of HotModel entries to the rows of the hot-city list inside CitySearchAdapter's
 * hot row. Row views are reused through a HotCityViewHolder kept as each view's tag. Each row
 * shows the city, then a comma and the country as returned by LocaleUtils.addChinaPrefix. A null
 * list gives zero rows.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.search.model.HotModel;
import com.selvivan.framework.util.LocaleUtils;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {

    public String[] cityNames = new String[] {"北京", "巴黎", "伦敦"};
    public String[] countryNames = new String[] {"中国", "法国", "英国"};

    public Context context;
    public List<HotModel> cities;

    public HotCityAdapter(Context context, List<HotModel> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public HotModel getItem(int position) {
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder;
        // A recycled row takes its child views from the tag set when it was first inflated, so
        // findViewById runs only once per view.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_hot_city_item, parent, false);
            holder = new HotCityViewHolder();
            holder.cityView = convertView.findViewById(R.id.city);
            holder.countryView = convertView.findViewById(R.id.country_view);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        // Reads the list directly, so position must lie between 0 and getCount() - 1.
        HotModel model = cities.get(position);
        holder.cityView.setText(model.getCity());
        holder.countryView.setText(", " + LocaleUtils.addChinaPrefix(model.getCountry()));
        return convertView;
    }

    public static class HotCityViewHolder {
        public TextView cityView;
        public TextView countryView;
    }
}
