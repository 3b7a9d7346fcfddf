/*
 * Developer screen for editing the server settings carried by a HostConfig. The caller passes the
 * config as the serializable "info" extra, and onCreate copies its five values into text fields.
 * onClick either closes without a result, or writes the trimmed field texts back into that same
 * object and returns it under "info" with result code 1001.
 */
package com.selvivan.framework.dev;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvivan.R;

public class DevHostActivity extends Activity implements View.OnClickListener {

    /**
     * Each field is paired with one HostConfig property: onCreate fills it and the confirm branch
     * reads it back.
     */
    private EditText hostInput ,httpKeyInput;
     private EditText paymentHostInput;
     private EditText paymentKeyInput;
     private EditText h5HostInput;
    private Button confirmButton;
    private Button cancelButton;
    private HostConfig hostConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_host);

        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);



        hostInput = (EditText) findViewById(R.id.host);
        paymentHostInput = (EditText) findViewById(R.id.payment_host);
        paymentKeyInput = (EditText) findViewById(R.id.payment_key);
        h5HostInput = (EditText) findViewById(R.id.h5_host);
        httpKeyInput = (EditText) findViewById(R.id.http_key);
        // The "info" extra is required, because every setText below reads from it.
        hostConfig = (HostConfig) getIntent().getSerializableExtra("info");
        hostInput.setText(hostConfig.getHost());
        paymentHostInput.setText(hostConfig.getPaymentHost());
        paymentKeyInput.setText(hostConfig.getPaymentKey());
        h5HostInput.setText(hostConfig.getH5Host());
        httpKeyInput.setText(hostConfig.getHttpKey());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel sets no result, so the caller gets the platform default of RESULT_CANCELED and no
        // edited config.
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.confirm) {
           // Values are trimmed, so "  example  " is stored as "example"; an empty field stores an
           // empty string.
           hostConfig.setHost(hostInput.getText().toString().trim());
           hostConfig.setPaymentKey(paymentKeyInput.getText().toString().trim());
           hostConfig.setPaymentHost(paymentHostInput.getText().toString().trim());
           hostConfig.setH5Host(h5HostInput.getText().toString().trim());
           hostConfig.setHttpKey(httpKeyInput.getText().toString().trim());
            Intent intent = new Intent();
            intent.putExtra("info",hostConfig);
            // Callers must compare against 1001, not RESULT_OK, to see that the edit was
            // confirmed.
            setResult(1001, intent);
            finish();
        }
    }
}
