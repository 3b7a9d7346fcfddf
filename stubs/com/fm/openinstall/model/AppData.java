// Stand-in for the OpenInstall SDK (com.fm.openinstall.model.AppData): the channel and custom data an install or
// wake-up link carried.
package com.fm.openinstall.model;

import android.text.TextUtils;

public class AppData {
    private final String channel = "";
    private final String data = "";

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    /** Neither a channel nor data. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(channel) && TextUtils.isEmpty(data);
    }
}
