/*
 * Dialog button listener that, on confirm, opens the url query parameter of the stored Uri using
 * the stored Context.
 */
package router;

import android.content.Context;
import android.net.Uri;

import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.MessageDialog;

public class OpenUrlCallback extends MessageDialog.ButtonListener {
    private final Context context;
    private final Uri uri;
    LoginInterceptor interceptor;
    public OpenUrlCallback(LoginInterceptor interceptor, Context context, Uri uri) {
        this.interceptor = interceptor;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onConfirm() {
        IntentUtils.openUrl(
                context, uri.getQueryParameter("url"));
    }
}
