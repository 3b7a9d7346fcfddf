/*
 * Shows each item's name in a single text row and reuses recycled rows through a holder kept in
 * the view tag.
 */
package app.country;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.country.CommonalitySearchListInfo;

import adapter.BaseListAdapter;

public class CommonalityListAdapter extends BaseListAdapter<CommonalitySearchListInfo> {

    public CommonalityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // A recycled row already carries its holder in the tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_simple_commonality_item, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.nameView = convertView.findViewById(R.id.commonality);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // data comes from BaseListAdapter, and getItem returns the same element with no null
        // check.
        CommonalitySearchListInfo airport = data.get(position);
        itemHolder.nameView.setText(airport.getName());
        return convertView;
    }

    @Override
    public CommonalitySearchListInfo getItem(int position) {
        return data.get(position);
    }

    public static class ItemHolder {
        public TextView nameView;
    }
}
