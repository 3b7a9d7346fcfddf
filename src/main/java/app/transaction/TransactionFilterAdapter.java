/*
 * Binds filter conditions to single-text rows, coloring the selected condition black and all
 * others gray. While binding, it records the TextView of the selected row in selectedView for use
 * outside the adapter.
 */
package app.transaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivan.R;

import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryFilterItem;

import adapter.BaseListAdapter;

public class TransactionFilterAdapter extends BaseListAdapter<TransactionHistoryFilterItem> {

    /**
     * Set whenever a selected item is bound and never cleared here. It holds the most recently
     * bound selected row's view, which a later reuse of that row may show another item in.
     */
    public TextView selectedView = null;

    public TransactionFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_transaction_filter, parent, false);
            holder = new ViewHolder();
            holder.statusView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransactionHistoryFilterItem item = items.get(position);
        // Full alpha is restored on every bind, so a reused row does not keep an alpha value set
        // on its view.
        holder.statusView.setAlpha(1.0f);
        holder.statusView.setText(item.getFilterCondition());
        // Both branches set a color, so a recycled row never keeps the selected color of its
        // previous item.
        if (item.isSelected()) {
            selectedView = holder.statusView;
            selectedView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_text_black));
        } else {
            holder.statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_gray_tint));
        }
        return convertView;
    }


    public static class ViewHolder {
        public TextView statusView = null;
    }

}
