/*
 * Rewrites route URIs before routing: string paths pass through unchanged, while URIs get a
 * /business prefix, a guide alias and tab redirection to the home page.
 */
package router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

import app.route.RouteTables;

/**
 * 路由重定向
 */
@Route(path = "/service/pathReplace")
public class PathReplacer implements PathReplaceService {
    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        // 按照一定的规则处理之后返回处理后的结果
        String path = uri.getPath();
        // The test uses contains, so "/hotel/list" becomes "/business/hotel/list", while a path
        // with "/business" anywhere in it stays as is.
        if(path != null && !path.contains("/business")) {
            uri = uri.buildUpon().path("/business" + path).build();
        }
        path = uri.getPath();
        if("/business/NonRoomAwardGuide".equals(path)) {
            return uri.buildUpon().path("/business/NonRoomAward")
                    .appendQueryParameter("isShowGuide", "true").build();
        }

        // Tab 页面，统一借道 Home 页
        if (RouteTables.tabPaths.contains(path)) {
            // The query is kept and the tab path is added as key_scheme_path, so a tab path P
            // becomes /business/Home?key_scheme_path=P.
            uri = uri.buildUpon()
                    .path("/business/Home")
                    .appendQueryParameter("key_scheme_path", path)
                    .build();
        }
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
