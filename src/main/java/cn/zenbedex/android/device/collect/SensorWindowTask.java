/*
 * Pairs a SensorManager with a WindowManager so DeviceInfoCollector.collectSensorWindow can read
 * both in one deferred step when call runs. The task stores only the two services, not a Context,
 * and create is the only way to build it.
 */
package cn.zenbedex.android.device.collect;

import android.hardware.SensorManager;
import android.view.WindowManager;

final class SensorWindowTask implements Collector.Task {

    private final SensorManager sensorManager;
    private final WindowManager windowManager;

    private SensorWindowTask(SensorManager sensorManager,
                             WindowManager windowManager) {
        this.sensorManager = sensorManager;
        this.windowManager = windowManager;
    }

    public static SensorWindowTask create(SensorManager sensorManager,
                                          WindowManager windowManager) {
        return new SensorWindowTask(sensorManager, windowManager);
    }

    /**
     * Returns whatever collectSensorWindow yields, without wrapping; the declared type is Object
     * to fit Collector.Task.
     */
    @Override
	public Object call() {
        return DeviceInfoCollector.collectSensorWindow(sensorManager, windowManager);
	}
}
