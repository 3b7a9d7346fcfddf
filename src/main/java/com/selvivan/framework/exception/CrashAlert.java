/*
 * Activity that only shows the activity_crash_alert layout when created; it extends the platform
 * Activity directly, not the app's BaseActivity.
 */
package com.selvivan.framework.exception;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvivan.R;

public class CrashAlert extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_alert);
    }

}
