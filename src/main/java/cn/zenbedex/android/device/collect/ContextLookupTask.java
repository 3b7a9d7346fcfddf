/*
 * Binds a Context to DeviceInfoCollector.collectContextLookup so the lookup runs only when call is
 * invoked. The private constructor leaves create as the only way to build one.
 */
package cn.zenbedex.android.device.collect;

import android.content.Context;

class ContextLookupTask implements Collector.Task {

    private final Context context;

    private ContextLookupTask(Context context) {
        this.context = context;
    }

    public static ContextLookupTask create(Context context) {
        return new ContextLookupTask(context);
    }

    @Override
	public final Object call() {
        return DeviceInfoCollector.collectContextLookup(context);
	}
}
