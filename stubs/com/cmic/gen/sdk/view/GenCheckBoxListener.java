// Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk.view.GenCheckBoxListener): told when login is
// tapped with the privacy box unticked.
package com.cmic.gen.sdk.view;

import android.content.Context;

import org.json.JSONObject;

public interface GenCheckBoxListener {
    void onLoginClick(Context context, JSONObject jsonObject);
}
