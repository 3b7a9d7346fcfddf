/*
 * Renders a list of airline loyalty-program entries as one text row per item, reusing row views
 * through a holder kept in each view's tag. Selected entries show their name with an appended
 * selected label in orange; others show the plain name in black.
 */
package flyer.airline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.business.account.myprofile.Flyer.addnewmembership.airlinelist.AirLineBean;

import adapter.BaseListAdapter;

public class AirlineListAdapter extends BaseListAdapter<AirLineBean> {

    public AirlineListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so the layout is inflated and its text
        // view is looked up once and stored in the tag; later calls reuse it.
        if (view == null) {
            view = inflater.inflate(R.layout.item_airlinelist, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nameText = view.findViewById(R.id.name_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AirLineBean data = items.get(position);
        if (data != null) {
            String name = data.getFfpName();
            if (data.isSelected()) {
                if (name!= null) {
                    viewHolder.nameText.setText(name + getContext().getString(R.string.selected));
                }
                // The color is set in both branches because a recycled row may still carry the
                // other state's color.
                viewHolder.nameText.setTextColor(ContextCompat.getColor(getContext(),R.color.text_orange_color));
            } else {
                viewHolder.nameText.setText(name);
                viewHolder.nameText.setTextColor(ContextCompat.getColor(getContext(),R.color.text_black));
            }
        }
        return view;
    }

    @Override
    public AirLineBean getItem(int i) {
        return items.get(i);
    }

    public static class ViewHolder {
        public TextView nameText;
    }
}
