/*
 * Screen for calling JavaScript handlers from native code through DWebView. onCreate loads a fixed
 * page with WebView debugging switched off. Each of the two buttons calls a named handler with the
 * arguments "1", "2", "3" and shows the returned string as a toast.
 */
package com.selvivan.framework.dsbridge;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.selvivan.R;

public class CallJavascriptActivity extends AppCompatActivity implements View.OnClickListener {
    public DWebView webView;

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_display);
        DWebView.setWebContentsDebuggingEnabled(false);
        webView = findView(R.id.webView);
        webView.loadUrl("http://203.0.113.10:3000/views/cn/bankPromotion.html");
    }

    public void showToast(Object result) {
        // Calls toString on the result, so a null result throws.
        Toast.makeText(this, result.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Both cases send the same three arguments and show the returned value. They differ only
        // in the handler name.
        switch (view.getId()) {
            case R.id.btn_sync: {
                webView.callHandler("nativeCallJsSync", new Object[]{"1", "2", "3"}, new ResultCallback<String>() {
                    @Override
                    public void onResult(String value) {
                        showToast(value);
                    }
                });
                break;
            }
            case R.id.btn_async: {
                webView.callHandler("nativeCallJs", new Object[]{"1", "2", "3"}, new ResultCallback<String>() {
                    @Override
                    public void onResult(String value) {
                        showToast(value);
                    }
                });
                break;
            }
        }
    }
}
