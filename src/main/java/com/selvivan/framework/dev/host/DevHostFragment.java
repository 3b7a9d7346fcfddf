/*
 * Developer tab for choosing the app's server endpoints. loadData reads a JSON list of saved
 * ServerConfig entries, shows that list, and shows the active app host. Tapping an entry or the
 * add button opens DevHostActivity with a config. onActivityResult takes the edited config back,
 * shows its server URL, and writes all six endpoint and key values to both the static AppConfig
 * fields and preferences. currentHost carries the last applied config, so a later add starts from
 * it.
 */
package com.selvivan.framework.dev.host;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.AppConfig;
import app.server.ServerConfig;
import app.server.ServerListAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DevHostFragment extends BaseMvpFragment {
    public TextView hostText;
    public ListView hostList;

    public View addButton;

    /**
     * Starts empty and is replaced whole when stored JSON is present. List positions match adapter
     * rows, which onHostItemClick relies on.
     */
    public List<ServerConfig> hosts = new ArrayList<>();
    /**
     * Null until the first add click or the first saved result; after a result it holds the edited
     * config.
     */
    public ServerConfig currentHost;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    private void onHostItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServerConfig hostApp = hosts.get(position);
        Intent intent = new Intent(getActivity(), DevHostActivity.class);
        intent.putExtra("info", hostApp);
        // Request code 1000 pairs with result code 1001 in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    private void onAddHostClick(View v) {
        // The first add, with no prior result, seeds a new config from the current AppConfig
        // values, so the form opens filled with what the app uses now.
        if (currentHost == null) {
            currentHost = new ServerConfig();
            currentHost.setServerUrl(AppConfig.appHost);
            currentHost.setServerKey(AppConfig.secretKey);
            currentHost.setPayServer(AppConfig.paymentHost);
            currentHost.setPayKey(AppConfig.paymentKey);
            currentHost.setH5ServerUrl(AppConfig.html5Host);
            currentHost.setH5OfficeUrl(AppConfig.html5HostOffice);
        }

        Intent intent = new Intent(getActivity(), DevHostActivity.class);
        intent.putExtra("info", currentHost);
        startActivityForResult(intent, 1000);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_dev_host, null, false);
        hostText = view.findViewById(R.id.host_text);
        hostList = view.findViewById(R.id.host_list);
        addButton = view.findViewById(R.id.add_button);
        return view;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        hostList.setOnItemClickListener((parent, view, position, id) -> onHostItemClick(parent, view, position, id));
        addButton.setOnClickListener((v) -> onAddHostClick(v));
    }

    @Override
    public void loadData() {
        super.loadData();

        String hostJson = StaticDataManager.getServerConfig();
        if (!StringUtils.isBlank(hostJson)) {
            Gson gson = new Gson();
            // The TypeToken carries the generic List<ServerConfig> type, which a plain class
            // literal would lose to erasure.
            hosts = gson.fromJson(hostJson, new TypeToken<List<ServerConfig>>() {
            }.getType());
        }

        ServerListAdapter adapter = new ServerListAdapter(mContext);
        hostList.setAdapter(adapter);
        // Items are set after the adapter is attached. When no JSON is stored, the empty initial
        // list is shown.
        adapter.setItems(hosts);

        String appHost = PreferenceUtils.getInstance().getString("app_host");
        // With no saved host, AppConfig.appHost is shown without its final character, so a value
        // ending in "/" is displayed without the slash.
        if (StringUtils.isBlank(appHost)) {
            String host = AppConfig.appHost;
            host = host.substring(0, host.length() - 1);
            hostText.setText(host);
        } else {
            hostText.setText(appHost);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a save from DevHostActivity (request 1000, result 1001) is applied; a cancel
        // returns a different code and is ignored.
        if (requestCode == 1000 && resultCode == 1001) {
            if (data != null) {
                currentHost = (ServerConfig) data.getSerializableExtra("info");
                String appServerUrl = currentHost.getServerUrl();
                // Ensures a trailing slash: a typed value without one is shown and stored with "/"
                // appended.
                if (!appServerUrl.endsWith("/")) {
                    appServerUrl += "/";
                }
                hostText.setText(appServerUrl);
                // The flag is set before the fields change. Each line below assigns the new value
                // to its AppConfig field and passes the same value to an asynchronous preference
                // write. The in-memory config therefore changes at once, and the stored copy
                // follows.
                AppConfig.initialized = true;
                PreferenceUtils.getInstance().putStringAsync("app_host", AppConfig.appHost = appServerUrl);
                PreferenceUtils.getInstance().putStringAsync("payment_host", AppConfig.paymentHost = currentHost.getPayServer());
                PreferenceUtils.getInstance().putStringAsync("payment_key", AppConfig.paymentKey = currentHost.getPayKey());
                PreferenceUtils.getInstance().putStringAsync("secret_key", AppConfig.secretKey = currentHost.getServerKey());
                PreferenceUtils.getInstance().putStringAsync("html5_host", AppConfig.html5Host = currentHost.getH5ServerUrl());
                PreferenceUtils.getInstance().putStringAsync("html5_host_office", AppConfig.html5HostOffice = currentHost.getH5OfficeUrl());
            }
        }
    }
}
