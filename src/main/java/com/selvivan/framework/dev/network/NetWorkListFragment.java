/*
 * Lists captured network records in a ListView built in code and opens NetWorkInfoActivity for the
 * tapped record. The adapter is filled once from NetworkInfoRepository.getAll() when the views are
 * set up.
 */
package com.selvivan.framework.dev.network;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;

import java.io.Serializable;

import netlog.NetworkInfoAdapter;
import netlog.NetworkInfoRepository;

public class NetWorkListFragment extends BaseMvpFragment {
    public ListView listView;

    private void openInfoActivity(NetworkInfoAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NetWorkInfoActivity.class);
        // Passed under the key "info", which NetWorkInfoActivity reads back with
        // getSerializableExtra; the item must be Serializable or the cast throws
        // ClassCastException.
        intent.putExtra("info", (Serializable) adapter.getData().get(position));
        startActivity(intent);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void initViews() {
        super.initViews();
        NetworkInfoAdapter adapter = new NetworkInfoAdapter(activity);
        adapter.setData(NetworkInfoRepository.getAll());
        listView.setAdapter(adapter);
        // The lambda captures the local adapter, so a click reads from the same list that is
        // shown.
        listView.setOnItemClickListener((parent, view, position, id) -> openInfoActivity(adapter, parent, view, position, id));
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
