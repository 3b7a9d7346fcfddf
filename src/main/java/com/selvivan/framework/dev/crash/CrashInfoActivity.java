/*
 * Shows the text of one crash record. The caller passes a serializable CrashInfo under the "info"
 * extra, and onCreate puts its getCrash value into the text view. The extra must be present.
 */
package com.selvivan.framework.dev.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.crash.CrashInfo;

import com.selvivan.R;

public class CrashInfoActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_info);
        Intent intent = getIntent();
        CrashInfo crashInfo = (CrashInfo) intent.getSerializableExtra("info");
        TextView textCrashView = findViewById(R.id.text_crash_view);
        textCrashView.setText(crashInfo.getCrash());
    }
}
