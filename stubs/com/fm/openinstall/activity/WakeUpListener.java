// Stand-in for the OpenInstall SDK's wake-up listener of OpenInstallAppCompatActivity: hands the wake-up data
// to the activity's callback.
package com.fm.openinstall.activity;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

import app.callback.ResultSink;

class WakeUpListener implements ResultSink {
    private final OpenInstallAppCompatActivity activity;

    WakeUpListener(OpenInstallAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppData data, Error error) {
        activity.onWakeUp(data);
    }
}
