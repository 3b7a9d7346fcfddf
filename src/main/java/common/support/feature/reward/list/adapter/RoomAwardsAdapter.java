package common.support.feature.reward.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.reward.RoomAwardsItem;

import adapter.BaseListAdapter;

/**
 * Rows of the room awards page, each the entry's title over its text.
 */
public class RoomAwardsAdapter extends BaseListAdapter<RoomAwardsItem> {

    public RoomAwardsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_room_awards, parent, false);
        }
        RoomAwardsItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.content)).setText(item.getContent());
        return convertView;
    }
}
