/*
 * Stores one device stat item as a background task: execute passes the item and crypto object to
 * the storage's addOrUpdate, and any exception from that call is caught and logged with the item's
 * type, so a failed write never escapes the task.
 */
package com.salesforce.marketingcloud.analytics.stats;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.salesforce.marketingcloud.MCLogger;
import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.internal.NamedRunnable;
import com.salesforce.marketingcloud.storage.DeviceStatsStorage;
import com.salesforce.marketingcloud.util.Crypto;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AddDeviceStatAction extends NamedRunnable {

	private final Crypto crypto;
	private final DeviceStatItem item;
	private final DeviceStatsStorage storage;

	public AddDeviceStatAction(@NonNull DeviceStatsStorage storage,
							   @NonNull Crypto crypto,
							   @NonNull DeviceStatItem item) {
		super("add_device_stat");
		this.storage = storage;
		this.crypto = crypto;
		this.item = item;
	}

	@Override public void execute() {
		try {
			storage.addOrUpdate(item, crypto);
		} catch (Exception e) {
			// The item's integer type fills the %d, so a tracked-event item is logged as [105].
			MCLogger.e(AnalyticsManager.TAG, e, "Unable to record device stat [%d].", item.getType());
		}

	}
}
