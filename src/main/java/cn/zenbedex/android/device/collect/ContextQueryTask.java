/*
 * Wraps DeviceInfoCollector.collectContextQuery as a Collector.Task: create captures the Context,
 * and each invocation of call runs the query again on it and returns the result.
 */
package cn.zenbedex.android.device.collect;

import android.content.Context;

final class ContextQueryTask implements Collector.Task {

    private final Context context;

    private ContextQueryTask(Context context) {
        this.context = context;
    }

    public static ContextQueryTask create(Context context) {
        return new ContextQueryTask(context);
    }

    @Override
	public Object call() {
        return DeviceInfoCollector.collectContextQuery(context);
	}

}
