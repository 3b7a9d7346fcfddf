/*
 * Binds message items to list rows, reusing recycled rows through a ViewHolder kept in each row's
 * tag. A row shows its date header only when the item carries a date. MessageModelImpl sets that
 * date only on the first item of a new date group, so one header heads each run of same-day
 * messages. Unread items get the shape_oval_red drawable to the left of the title. Read items have
 * it cleared, so a reused row never keeps a stale marker.
 */
package app.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivan.R;

import com.selvivan.business.message.MessageItem;
import com.selvivan.framework.util.DateUtils;

import adapter.BaseListAdapter;

public class MessageAdapter extends BaseListAdapter<MessageItem> {


    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up child views only for a new row; a recycled row already carries its
        // holder in the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.dateLayout = convertView.findViewById(R.id.date_layout);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.timeView = convertView.findViewById(R.id.time);
            holder.dateView = convertView.findViewById(R.id.date_view);
            holder.contentView = convertView.findViewById(com.selvivan.R.id.content);
            // The tag is where the else branch reads the holder back, so every inflated row must
            // store it here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageItem item = items.get(position);
        if (!TextUtils.isEmpty(item.getDate())) {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.dateView.setText(item.getDate());
        } else {
            // GONE must be set explicitly, because a recycled row may still be showing the header
            // of the item it held before.
            holder.dateLayout.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(DateUtils.formatHourMinute(item.getCreateDate()));
        holder.contentView.setText(item.getContent());
        // Unread messages get a marker drawable left of the title
        if (!item.isRead()) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.shape_oval_red);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.titleView.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clearing is required on reuse; otherwise a read message could show the marker left
            // by an unread one.
            holder.titleView.setCompoundDrawables(null, null, null, null);
        }
        return convertView;
    }


    /**
     * Caches the child views of one row so that binding does no findViewById lookups.
     */
    public static class ViewHolder {
        public RelativeLayout dateLayout;
        public TextView titleView;
        public TextView timeView;
        public TextView dateView;
        public TextView contentView;
    }

}
