// Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk.auth.GenTokenListener): gets the result of a
// login request (resultCode 103000 with a token on success).
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
