package com.selvivan.framework.exception;

import android.content.Context;

import java.util.List;

import app.crash.CrashInfo;
import app.crash.CrashLogManager;

/** The stored crash records, read through {@link CrashLogManager}. */
public class CrashInfoLoader {

    private static final CrashInfoLoader INSTANCE = new CrashInfoLoader();

    private CrashInfoLoader() {
    }

    public static CrashInfoLoader getInstance() {
        return INSTANCE;
    }

    public List<CrashInfo> load(Context context) {
        return CrashLogManager.getInstance().getCrashLogs(context);
    }
}
