package app.route2;

import android.net.Uri;
import android.os.Bundle;

import com.selvivan.framework.util.StringUtils;

import app.request.RequestConfig;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens app pages through ARouter. It accepts either full URIs with the app's custom scheme or
 * paths that get that scheme put in front. navigateToUrl also stores the "url" query parameter and
 * the URI path in RequestConfig before navigating. The bundle variants attach extras.
 * navigateWithBundle passes its string to ARouter without checks or prefixing.
 */
public class RouteNavigator {

    private static final String SCHEME = "slscheme://app";

    /**
     * 对特定路由进行跳转
     * @param url
     */
    public static void navigateToUrl(String url){
        if(StringUtils.isBlank(url)){
            return;
        }
        if(!url.contains(SCHEME)){
            url = SCHEME+url;
        }
        Uri uri = Uri.parse(url);
        // Returns null when the URI has no "url" parameter, and that null is passed on to
        // setEndpoint.
        String endpoint = uri.getQueryParameter("url");
        RequestConfig.getInstance().setEndpoint(endpoint).setBusinessPath(uri.getPath());
        ARouter.getInstance().build(uri)
                .navigation();
    }

    /**
     * 通过路由
     * @param url
     * @param bundle
     */
    public static void navigateWithBundle(String url,Bundle bundle){
        // There is no blank check and no scheme prefix here, so the string must already be a route
        // ARouter accepts.
        ARouter.getInstance().build(url).with(bundle).navigation();
    }

    /**
     * 跳转到对应scheme的路由表
     * @param scheme
     */
    public static void openScheme(String scheme){
        if(StringUtils.isBlank(scheme)){
            return;
        }
        if(!scheme.contains(SCHEME)){
            scheme = SCHEME+scheme;
        }
        Uri uri = Uri.parse(scheme);
        ARouter.getInstance().build(uri).navigation();
    }

    /**
     * 按照对应的scheme格式跳转
     * @param scheme
     * @param bundle
     */
    public static void openSchemeWithBundle(String scheme,Bundle bundle){
        if(StringUtils.isBlank(scheme)){
            return;
        }
        if(!scheme.contains(SCHEME)){
            scheme = SCHEME+scheme;
        }
        Uri uri = Uri.parse(scheme);
        ARouter.getInstance().build(uri).with(bundle).navigation();
    }
}
