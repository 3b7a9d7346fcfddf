package jsbridge;

import android.webkit.JavascriptInterface;

import com.selvivan.framework.util.LogUtils;

/**
 * Added to a WebView as "console": the page's console output goes to the app's log.
 */
public class JsConsoleBridge {

    private static final String TAG = "WebConsole";
    private static final JsConsoleBridge INSTANCE = new JsConsoleBridge();

    public static JsConsoleBridge getInstance() {
        return INSTANCE;
    }

    @JavascriptInterface
    public void log(String message) {
        LogUtils.logWithTag(TAG, message);
    }

    @JavascriptInterface
    public void info(String message) {
        LogUtils.logWithTag(TAG, message);
    }

    @JavascriptInterface
    public void warn(String message) {
        LogUtils.logWarning(TAG, message);
    }

    @JavascriptInterface
    public void error(String message) {
        LogUtils.logWarning(TAG, message);
    }
}
