// Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk.view.GenLoginAuthActivity): the SDK's login
// page. The stand-in never opens it (there is no operator gateway here).
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
