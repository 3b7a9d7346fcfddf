/*
 * List adapter that shows each ServerConfig as one black text row with its server name, reusing
 * row views through a ViewHolder kept in the view tag.
 */
package app.server;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;

import adapter.BaseListAdapter;

public class ServerListAdapter extends BaseListAdapter<ServerConfig> {

    public static class ViewHolder {
        public TextView nameView;
    }

    public ServerListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;

        // A row is inflated only when there is no view to recycle; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {

            holder = new ViewHolder();

            view = inflater.inflate(R.layout.item_server_list, parent, false);

            holder.nameView = view.findViewById(R.id.text);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        ServerConfig model = items.get(position);

        // The colour is set on every bind, so a recycled row always shows black text.
        holder.nameView.setTextColor(Color.BLACK);

        holder.nameView.setText(model.getServerName());

        return view;
    }
}
