package com.salesforce.marketingcloud.analytics.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.salesforce.marketingcloud.MCLogger;

import java.util.Date;

import org.json.JSONException;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DeviceStatItem {
	public static final int IAM_COMPLETED_EVENT = 100;
	public static final int IAM_DOWNLOADED_EVENT = 101;
	public static final int TRIGGER_EVENT = 102;
	public static final int VALIDATION_EVENT = 103;
	public static final int TRACK_DISPLAY_EVENT = 104;
	public static final int EVENT_TRACKED = 105;
	public static final int MSG_DEBUG_ANALYTICS_EVENT = 106;
	public static final int TELEMETRY_DATA_EVENT = 107;
	public static final int ADV_PUSH_CAROUSEL_CLICK = 110;
	public static final int ADV_PUSH_BTN_CLICK = 111;
	public static final int PUSH_DELIVERY_RECEIPT_EVENT = 112;
	private final Integer id;
	private final int type;
	private final Date eventDate;
	@VisibleForTesting StatsEvent event;
	private boolean readyToSend;

	private DeviceStatItem(Integer id, int type, @NonNull Date eventDate, @NonNull StatsEvent event, boolean readyToSend) {
		this.id = id;
		this.type = type;
		this.eventDate = eventDate;
		this.event = event;
		this.readyToSend = readyToSend;
	}

	/**
	 * Create an item representing a row in the DeviceStats storage.
	 *
	 * @param type     the type of the event.
	 * @param event    event to record
	 * @param assigned date event was assigned.
	 * @return a DeviceStatItem representing an event that will eventually be added to the storage.
	 */
	public static @NonNull DeviceStatItem create(int type, @NonNull Date assigned,  @NonNull StatsEvent event, boolean readyToSend) {
		// A null id marks an item with no storage row yet. fromDb keeps the row's primary key
		// instead.
		return new DeviceStatItem(null, type, assigned, event, readyToSend);
	}

	@NonNull public static DeviceStatItem fromDb(int id, int type, @NonNull Date assigned, @NonNull StatsEvent event, boolean readyToSend) {
		return new DeviceStatItem(id, type, assigned, event, readyToSend);
	}

	/**
	 * Finalize the event details which includes the time spent in app.
	 *
	 * @param dateFinished the date the event was completed (time finished minus {@link #eventDate} = time spent).
	 */
	public void finalizeAnalytic(@NonNull Date dateFinished) {
		// Whole seconds, truncated toward zero: 2500 ms gives 2. Very large spans saturate at
		// Integer.MAX_VALUE when cast.
		int timeInApp = (int) (((double) (dateFinished.getTime() - eventDate.getTime())) / 1000.0);
		// Spans under one second, or a finish date before the event date, are reported as 1, so
		// time in app is always at least 1.
		if (timeInApp <= 0) {
			timeInApp = 1;
		}

		try {
			// readyToSend becomes true only when the event exists and setTimeInApp succeeds. On a
			// JSONException the flag keeps its previous value.
			if (event != null) {
				event.setTimeInApp(timeInApp);
				readyToSend = true;
			}
		} catch (JSONException e) {
			MCLogger.e(DeviceStats.TAG, e, "Unable to finalize event [%d]", type);
		}
	}

	/**
	 * @return the time the event was initially allocated.
	 */
	@NonNull public Date getEventDate() {
		return eventDate;
	}

	/**
	 * @return this items primary key id or null if one is not assigned.
	 */
	@Nullable public Integer getId() {
		return id;
	}

	/**
	 * @return the event to be synced.
	 */
	@NonNull public StatsEvent getSyncEvent() {
		return event;
	}

	/**
	 * @return the type of the event.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Indicates if the event is ready to be sent (the event has been finalized).
	 *
	 * @return true if ready false otherwise.
	 */
	public boolean isReadyToSend() {
		return readyToSend;
	}

	@RestrictTo(RestrictTo.Scope.TESTS)
	public void setReadyToSend(boolean readyToSend) {
		this.readyToSend = readyToSend;
	}
}
