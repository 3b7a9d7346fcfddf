/*
 * The record list is read from NetworkInfoRepository once, when the activity is created, so
 * requests recorded later appear only after the screen is reopened. A tap forwards the adapter's
 * record at the tapped position to the detail screen.
 */
package com.selvivan.framework.dev.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvivan.R;

import java.io.Serializable;

import netlog.NetworkInfoAdapter;
import netlog.NetworkInfoRepository;

/**
 * Lists the recorded requests (NetworkInfoRepository) and opens NetWorkInfoActivity for the tapped one.
 */
public class NetWorkActivity extends Activity implements  AdapterView.OnItemClickListener {

    NetworkInfoAdapter adapter;
    private ListView networkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        networkList = findViewById(R.id.networks);
        networkList.setOnItemClickListener(this);
        adapter = new NetworkInfoAdapter(this);
        networkList.setAdapter(adapter);
        adapter.setData(NetworkInfoRepository.getAll());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NetWorkInfoActivity.class);
        // The record travels in its Serializable form, so each stored element must implement
        // Serializable or this cast fails.
        intent.putExtra("info",(Serializable)adapter.getData().get(position));
        startActivity(intent);
    }
}
