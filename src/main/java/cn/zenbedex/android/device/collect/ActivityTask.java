/*
 * Wraps a Context and an ActivityManager in a Collector.Task whose call passes both to
 * DeviceInfoCollector.collectActivity and returns that result unchanged. The constructor is
 * private, so instances come only from create.
 */
package cn.zenbedex.android.device.collect;

import android.app.ActivityManager;
import android.content.Context;

final class ActivityTask implements Collector.Task {

    private final Context context;
    private final ActivityManager activityManager;

    private ActivityTask(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    public static ActivityTask create(Context context, ActivityManager activityManager) {
        return new ActivityTask(context, activityManager);
    }

    @Override
	public Object call() {
        return DeviceInfoCollector.collectActivity(context, activityManager);
	}
}
