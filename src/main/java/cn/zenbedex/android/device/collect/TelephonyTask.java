/*
 * Holds a Context and a TelephonyManager and, when call runs, passes both to
 * DeviceInfoCollector.collectTelephony and returns its result. Because call declares no checked
 * exceptions, only unchecked failures from the collector reach the caller.
 */
package cn.zenbedex.android.device.collect;

import android.content.Context;
import android.telephony.TelephonyManager;

final class TelephonyTask implements Collector.Task {

    private final Context context;
    private final TelephonyManager telephonyManager;

    private TelephonyTask(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    public static TelephonyTask create(Context context, TelephonyManager telephonyManager) {
        return new TelephonyTask(context, telephonyManager);
    }

    @Override
	public Object call() {
        return DeviceInfoCollector.collectTelephony(context, telephonyManager);
	}


}
