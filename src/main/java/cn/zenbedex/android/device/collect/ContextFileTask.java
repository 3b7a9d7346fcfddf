/*
 * Delays DeviceInfoCollector.collectContextFiles for one Context until call runs. Because call
 * declares throws Throwable, any failure reaches whoever runs the task.
 */
package cn.zenbedex.android.device.collect;

import android.content.Context;

final class ContextFileTask implements Collector.Task {

    private final Context context;

    @Override
	public Object call() throws Throwable {
        return DeviceInfoCollector.collectContextFiles(context);
	}

    private ContextFileTask(Context context) {
        this.context = context;
    }

    public static ContextFileTask create(Context context) {
        return new ContextFileTask(context);
    }
}
