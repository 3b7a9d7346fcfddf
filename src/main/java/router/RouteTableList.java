package router;

import android.content.Context;

import com.alibaba.android.arouter.utils.Consts;
import com.alibaba.android.arouter.utils.PackageUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * ARouter finds its route tables (com.alibaba.android.arouter.routes.*) by scanning the app's dex files when a new
 * version starts, and keeps their names in its cache for later starts. On the JVM there is no dex: the names the
 * build listed (arouter/route-tables.txt, written by arouter.sh) go into that cache instead, and ARouter.init loads
 * the tables from it as on any later start.
 */
public final class RouteTableList {

    private static final String LIST = "arouter/route-tables.txt";

    private RouteTableList() {
    }

    /** Call before ARouter.init. */
    public static void fillCache(Context context) {
        InputStream in = RouteTableList.class.getClassLoader().getResourceAsStream(LIST);
        if (in == null) {
            return;
        }
        Set<String> names = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
        } catch (IOException e) {
            return;
        }
        if (PackageUtils.isNewVersion(context)) {
            context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, names).apply();
            PackageUtils.updateVersion(context);
        }
    }
}
