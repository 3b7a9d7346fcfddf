/*
 * Lists saved crash logs in a plain ListView and opens CrashInfoActivity for the tapped entry,
 * passing that item under the "info" extra. createView builds the list, and initData fills the
 * adapter from CrashLogManager and sets the click handler. initData therefore needs createView to
 * have run first.
 */
package com.selvivan.framework.dev.crash;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.PlaceAdapter;
import app.crash.CrashLogManager;

import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;

import java.io.Serializable;

public class CrashListFragment extends BaseMvpFragment {
    public ListView listView;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    public final void openCrashDetail(PlaceAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CrashInfoActivity.class);
        // The item at the tapped position is cast to Serializable for the intent. Every adapter
        // item must be serializable, and CrashInfoActivity reads it back as a CrashInfo.
        Serializable crashInfo = (Serializable) adapter.getItems().get(position);
        intent.putExtra("info", crashInfo);
        startActivity(intent);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void initData() {
        super.initData();
        PlaceAdapter placeAdapter = new PlaceAdapter(getActivity());
        listView.setAdapter(placeAdapter);
        placeAdapter.setItems(CrashLogManager.getInstance().getCrashLogs(getActivity()));
        listView.setOnItemClickListener((parent, view, position, id) -> openCrashDetail(placeAdapter, parent, view, position, id));
    }
}
