/*
 * Checks each route before navigation and diverts three kinds of path. A path in
 * RouteTables.redirectPaths goes to the login page while the user is logged out. The register path
 * goes to login in register-only mode. The external web view path opens a URL, optionally after a
 * confirm dialog. Each diverted case hands its action to TaskRunner.run and stops the original
 * navigation with onInterrupt, and any other path continues unchanged.
 */
package router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.selvivan.R;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.MessageDialog;

import app.core.AccountManager;

import app.route.RouteTables;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由登录拦截器
 */
@Interceptor(priority = 7)
public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, final InterceptorCallback callback) {

        final String path = postcard.getPath();
        LogUtils.log("=======path: " + path);

        // Login is checked only for listed paths, so an unlisted path passes through even when the
        // user is logged out.
        if (RouteTables.redirectPaths.contains(path) && !AccountManager.getInstance().getUserEnv().isLogin()) {
            TaskRunner.run(() -> navigateToLogin(path, postcard));
            callback.onInterrupt(null);
        } else if("/business/Register".equals(path)) {
            TaskRunner.run(() -> navigateToRegister());
            callback.onInterrupt(null);
        } else if ("/business/OutWebView".equals(path)) {
            TaskRunner.run(() -> handleOutWebView(postcard, callback));
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {

    }

    public static void navigateToLogin(String path, final Postcard postcard) {
        ARouter.getInstance().build("/business/login")
                .withString("ToVCName",path)
                .withBundle("key_route_bundle", postcard.getExtras())
                .navigation();
    }

    public static void navigateToRegister() {
        ARouter.getInstance().build("/business/login")
                .withString("joinType", "OnlyRegister")
                .navigation();
    }

    public final void handleOutWebView(final Postcard postcard, final InterceptorCallback callback) {
        Uri uri = postcard.getUri();
        // The current foreground activity serves as the context for both the dialog and the URL
        // open.
        Context context = AppActivityManager.getInstance().getCurrentActivity();
        if(context != null && uri != null) {
            // If needAlert is absent, "false" or "0", the url query parameter opens at once. Any
            // other value shows a dialog whose confirm button opens it.
            boolean needAlert = uri.getBooleanQueryParameter("needAlert", false);
            if(needAlert) {
                MessageDialog messageDialog = new MessageDialog(context, null
                        , context.getString(R.string.out_web_open),
                        context.getString(R.string.common_cancel),
                        context
                                .getString(R.string.out_web_leave_message));
                messageDialog.setListener(new OpenUrlCallback(LoginInterceptor.this, context, uri));
                messageDialog.show();
            } else {
                IntentUtils.openUrl(context, uri.getQueryParameter("url"));
            }
        } else {
            callback.onInterrupt(null);
        }
    }
}
