// Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk.view.GenLoginPageInListener): told when the
// SDK's login page has come up (or failed to).
package com.cmic.gen.sdk.view;

import org.json.JSONObject;

public interface GenLoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject result);
}
