/*
 * Static helpers that keep the JPush alias and tags in line with the app install and the logged-in
 * member. initPush applies the data-collection consent from config and starts the service. Each
 * other method sends one alias or tag request, identified by a sequence number derived from the
 * nanosecond clock.
 */
package app.push;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.selvivan.MyApplication;
import com.selvivan.business.env.UserEnv;
import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.ConfigManager;

import app.core.AccountManager;
import app.core.AppInfo;
import app.core.AppInfoProvider;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushHelper {

    /**
     * 设置别名为 uuid
     */
    public static void updateAlias() {
        // intValue keeps only the low 32 bits of nanoTime, and Math.abs makes the result
        // non-negative. For example, 0x100000005 becomes 5. The one exception is
        // Integer.MIN_VALUE, which stays negative.
        int sequence = Math.abs(Long.valueOf(System.nanoTime()).intValue());
        JPushInterface.setAlias(MyApplication.getAppContext(), sequence, AppInfoProvider.getInstance().getAppUuid());
    }

    /**
     * 设置各种基本标签
     */
    public static void syncTags() {
        int sequence = Math.abs(new Long(System.nanoTime()).intValue());
        // Tags are "key=value" strings. A LinkedHashSet keeps them in insertion order and drops
        // exact duplicates.
        Set<String> tags = new LinkedHashSet<>();
        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo();
        tags.add("ver=" + AppUtils.getVersionName());
        tags.add("pk=" + appInfo.getChannel());
        tags.add("lang=" + appInfo.getLanguage());
        tags.add("plat=" + appInfo.getPlatform());
        UserEnv userEnv = AccountManager.getInstance().getUserEnv();
        // Member number and tier tags are included only for a logged-in user, so a sync while
        // logged out sends just the four app tags.
        if (userEnv.isLogin()) {
            tags.add("gc_no=" + userEnv.getGcMemberId());
            // The tier value comes from config at call time, not from the user object.
            tags.add("gc_tier=" + ConfigManager.getInstance().getString("app_account_level"));
        }
        JPushInterface.setTags(MyApplication.getAppContext(), sequence, tags);
    }

    public static void addMemberTags(String gcMemberId) {
        int sequence = Math.abs(new Long(System.nanoTime()).intValue());
        Set<String> tags = new LinkedHashSet<>();
        tags.add("gc_no=" + gcMemberId);
        tags.add("gc_tier=" + ConfigManager.getInstance().getString("app_account_level"));
        JPushInterface.addTags(MyApplication.getAppContext(), sequence, tags);
    }

    public static void removeMemberTags(String gcMemberId) {
        int sequence = Math.abs(new Long(System.nanoTime()).intValue());
        Set<String> tags = new LinkedHashSet<>();
        // These are the same two strings addMemberTags builds. If the configured account level has
        // changed since the tags were added, the tier tag sent here will not match the one that
        // was added.
        tags.add("gc_no=" + gcMemberId);
        tags.add("gc_tier=" + ConfigManager.getInstance().getString("app_account_level"));
        JPushInterface.deleteTags(MyApplication.getAppContext(), sequence, tags);
    }

    public static void initPush() {
        boolean law = ConfigManager.getInstance().getBoolean("app_law");
        // 初始化推送相关逻辑
        JCollectionAuth.setAuth(MyApplication.getApplicationInstance(), law);
        // 关闭调试日志
        JPushInterface.setDebugMode(false);
        // 初始化JPush服务
        JPushInterface.init(MyApplication.getApplicationInstance());
    }
}
