// Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk.view.GenBackPressedListener): told when back
// is pressed on the SDK's login page.
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {
    void onBackPressed();
}
