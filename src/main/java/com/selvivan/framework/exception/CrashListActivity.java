/*
 * Lists stored crash records loaded by CrashInfoLoader and opens CrashInfoActivity for the tapped
 * one, passing the record as the "info" extra. It reuses the network list layout and its networks
 * ListView.
 */
package com.selvivan.framework.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvivan.R;
import com.selvivan.framework.dev.crash.CrashInfoActivity;
import app.adapter.PlaceAdapter;

import java.io.Serializable;

public class CrashListActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView crashList;
    private PlaceAdapter crashAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        crashList = findViewById(R.id.networks);
        crashList.setOnItemClickListener(this);
        crashAdapter = new PlaceAdapter(this);
        crashList.setAdapter(crashAdapter);

        // Loaded once here, so crashes saved later show up only when the screen is recreated.
        crashAdapter.setData(CrashInfoLoader.getInstance().load(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CrashInfoActivity.class);
        // The position indexes the adapter's items, and the element must be Serializable to go
        // into the extra.
        intent.putExtra("info", (Serializable) crashAdapter.getItems().get(position));
        startActivity(intent);
    }
}
