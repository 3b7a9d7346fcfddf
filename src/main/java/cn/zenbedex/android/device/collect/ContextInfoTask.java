/*
 * Holds a Context so that DeviceInfoCollector.collectContextInfo runs later through
 * Collector.Task.call, which returns that method's result as it is.
 */
package cn.zenbedex.android.device.collect;

import android.content.Context;

final class ContextInfoTask implements Collector.Task {

    private final Context context;

    private ContextInfoTask(Context context) {
        this.context = context;
    }

    public static ContextInfoTask create(Context context) {
        return new ContextInfoTask(context);
    }

    @Override
	public Object call() {
        return DeviceInfoCollector.collectContextInfo(context);
	}
}
