package com.selvivan.framework.dev.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvivan.R;

import java.io.Serializable;

/**
 * Lists the NetworkConfig entries and opens NetWorkInfoActivity for the tapped one.
 */
public class NetWorkActivity extends Activity implements  AdapterView.OnItemClickListener {

    NetworkListAdapter adapter;
    private ListView networkList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        networkList = (ListView) findViewById(R.id.networks);
        networkList.setOnItemClickListener(this);
        adapter = new NetworkListAdapter(this);
        networkList.setAdapter(adapter);
        adapter.setData(NetworkConfig.getInstance());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NetWorkInfoActivity.class);
        // Each item must be Serializable to travel as the "info" extra. The position indexes the
        // adapter's items directly.
        intent.putExtra("info",(Serializable)adapter.getItems().get(position));
        startActivity(intent);
    }
}
