package netlog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.dev.network.NetWorkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import adapter.BaseListAdapter;

/**
 * One row per recorded request: its service (or path), when it was sent and how long it took.
 */
public class NetworkInfoAdapter extends BaseListAdapter<NetWorkInfo> {

    public NetworkInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fragment_dev_network, parent, false);
        }
        NetWorkInfo info = items.get(position);
        TextView text = convertView.findViewById(R.id.text);
        text.setText(String.format(Locale.getDefault(), "%s\n%s  %.0f ms",
                info.getService(),
                new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(info.getTime())),
                info.getTimeCons()));
        return convertView;
    }
}
