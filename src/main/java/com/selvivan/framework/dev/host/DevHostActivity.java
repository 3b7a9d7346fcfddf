/*
 * Edit form for one server configuration. It receives a ServerConfig under the "info" extra and
 * fills six text fields from it. On save it writes the trimmed field values back into that same
 * object and returns it with result code 1001. Cancel only finishes, leaving the default cancelled
 * result. A status line also shows whether the built-in AppSecrets values are present.
 * DevHostFragment starts this screen and reads the 1001 result.
 */
package com.selvivan.framework.dev.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.server.ServerConfig;

import config.AppSecrets;

import com.selvivan.R;
import com.selvivan.framework.util.StringUtils;

public class DevHostActivity extends Activity implements View.OnClickListener {
    public Button saveButton;
    public Button cancelButton;

    public EditText serverUrlEdit;
    public EditText payServerEdit;
    public EditText payKeyEdit;
    public EditText serverKeyEdit;
    public EditText h5ServerUrlEdit;
    public EditText h5OfficeUrlEdit;

    /**
     * The config being edited; it is set from the intent in onCreate and changed in place on save.
     */
    public ServerConfig hostConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_host);
        saveButton = findViewById(R.id.save_button);
        cancelButton = findViewById(R.id.cancel_button);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        serverUrlEdit = findViewById(R.id.server_url_edit);
        payServerEdit = findViewById(R.id.pay_server_edit);
        payKeyEdit = findViewById(R.id.pay_key_edit);
        serverKeyEdit = findViewById(R.id.server_key_edit);
        h5ServerUrlEdit = findViewById(R.id.h5_server_url_edit);
        h5OfficeUrlEdit = findViewById(R.id.h5_office_url_edit);

        TextView textView = findViewById(R.id.text_view);

        // The status reads invalid if any of the three AppSecrets values is blank. appId is first
        // turned into text by string concatenation, so it can go through isBlank.
        if (StringUtils.isBlank("" + AppSecrets.appId) || StringUtils.isBlank(AppSecrets.techUser) || StringUtils.isBlank(AppSecrets.techPassword)) {
            textView.setText("bluetooth data: invalid");
        } else {
            textView.setText("bluetooth data: valid");
        }


        Intent intent = getIntent();
        // The extra must be present; every field fill below reads from it.
        hostConfig = (ServerConfig) intent.getSerializableExtra("info");

        serverUrlEdit.setText(hostConfig.getServerUrl());
        payServerEdit.setText(hostConfig.getPayServer());
        payKeyEdit.setText(hostConfig.getPayKey());
        serverKeyEdit.setText(hostConfig.getServerKey());
        h5ServerUrlEdit.setText(hostConfig.getH5ServerUrl());
        String h5Office = hostConfig.getH5OfficeUrl();
        // A blank office URL falls back to AppConfig.html5HostOffice. That default is what gets
        // saved if the field is left unchanged.
        if (StringUtils.isBlank(h5Office)) {
            h5Office = AppConfig.html5HostOffice;
        }
        h5OfficeUrlEdit.setText(h5Office);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_button) {
            // Trimming removes surrounding spaces typed into the fields before the values are
            // stored.
            hostConfig.setServerUrl(serverUrlEdit.getText().toString().trim());
            hostConfig.setPayKey(payKeyEdit.getText().toString().trim());
            hostConfig.setPayServer(payServerEdit.getText().toString().trim());
            hostConfig.setServerKey(serverKeyEdit.getText().toString().trim());
            hostConfig.setH5ServerUrl(h5ServerUrlEdit.getText().toString().trim());
            hostConfig.setH5OfficeUrl(h5OfficeUrlEdit.getText().toString().trim());
            Intent data = new Intent();
            data.putExtra("info", hostConfig);
            // 1001 is the code DevHostFragment checks, together with request code 1000, before it
            // applies the result.
            setResult(1001, data);
            finish();
        } else if (id == R.id.cancel_button) {
            finish();
        }
    }
}
