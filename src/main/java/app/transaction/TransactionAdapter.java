/*
 * Binds transaction history items to rows showing date, type and points, reusing recycled rows
 * through a ViewHolder stored in the row's tag.
 */
package app.transaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem;

import adapter.BaseListAdapter;

public class TransactionAdapter extends BaseListAdapter<TransactionHistoryItem> {

    public TransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from the tag.
        if (null == view) {
            view = inflater.inflate(R.layout.item_transaction, viewGroup, false);
            holder = new ViewHolder();
            holder.dateView = view.findViewById(R.id.date_view);
            holder.typeView = view.findViewById(R.id.type_view);
            holder.pointsView = view.findViewById(R.id.tv_transaction_points);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TransactionHistoryItem item = items.get(i);
        // All three fields are set on every bind, so no value from a row's previous item can
        // remain.
        holder.dateView.setText(item.getTransactionDate());
        holder.typeView.setText(item.getType());
        holder.pointsView.setText(item.getTotalPoints());
        return view;
    }

    /**
     * Caches the three text views of one row to avoid repeated lookups.
     */
    public static class ViewHolder {
        public TextView dateView;
        public TextView typeView;
        public TextView pointsView;
    }
}
