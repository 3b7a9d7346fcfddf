// Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push server is reached here. The calls keep the
// device's push state in this process (started, stopped, alias, tags); nothing is sent and no result is
// delivered to a JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final Set<String> tags = new LinkedHashSet<>();
    private static boolean initialized;
    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context context) {
        initialized = true;
        stopped = false;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.d(TAG, "setAlias #" + sequence + " " + newAlias);
    }

    /** Replaces all tags. */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
        Log.d(TAG, "setTags #" + sequence + " " + tags);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
        Log.d(TAG, "addTags #" + sequence + " " + tags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        tags.removeAll(oldTags);
        Log.d(TAG, "deleteTags #" + sequence + " " + tags);
    }
}
