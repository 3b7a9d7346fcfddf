package app.common.business.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivan.business.hotel.model.FastCheckBean;

import java.util.ArrayList;
import java.util.List;

/** The hotel's services for the stay, one name a row. */
public class MyServicesAdapter extends BaseAdapter {
    private final Context context;
    private final List<FastCheckBean.MyServices> services = new ArrayList<>();

    public MyServicesAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FastCheckBean.MyServices> data) {
        services.clear();
        services.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public FastCheckBean.MyServices getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return view;
    }
}
