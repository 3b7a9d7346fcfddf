/*
 * Activity with no members of its own, registered with ARouter under /business/OutWebView and
 * inheriting all behaviour from BaseActivity.
 */
package com.selvivan.framework.dsbridge.out;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.framework.base.BaseActivity;

@Route(path = "/business/OutWebView")
public class OutBrowserActivity extends BaseActivity {
}
