/*
 * Captures a Context for DeviceInfoCollector.collectContext and runs it when call is invoked. Like
 * ContextFileTask, call declares throws Throwable, so failures pass to the caller.
 */
package cn.zenbedex.android.device.collect;

import android.content.Context;

final class ContextTask implements Collector.Task {

    private final Context context;

    @Override
	public Object call() throws Throwable {
        return DeviceInfoCollector.collectContext(context);
	}

    private ContextTask(Context context) {
        this.context = context;
    }

    public static ContextTask create(Context context) {
        return new ContextTask(context);
    }
}
