package com.selvivan.framework.dev.crash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.crash.CrashInfo;

public class CrashInfoActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558454);
        Intent intent = getIntent();
        // Expects the CrashInfo put under "info" by CrashListFragment; without it, getCrash throws
        // NullPointerException.
        CrashInfo crashInfo = (CrashInfo) intent.getSerializableExtra("info");
        TextView textCrashView = findViewById(2131362319);
        textCrashView.setText(crashInfo.getCrash());
    }
}
