/*
 * Callbacks through which engagement with the app and its push notifications, from foreground
 * entry to received pushes and clicks, is passed to an implementation for recording.
 */
package com.salesforce.marketingcloud.mobileappmessaging.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.salesforce.marketingcloud.pushmodels.NotificationEvent;
import com.salesforce.marketingcloud.pushmodels.PushReceivedEvent;
import com.salesforce.marketingcloud.sfmcsdk.components.messenger.OnApplicationForegroundEvent;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface EngagementEventsListener {

	void recordAppOpen(@NonNull OnApplicationForegroundEvent applicationForegroundEvent);

	/**
	 * Takes the same event type as the button and image click callbacks, so the method called is
	 * what tells which interaction happened.
	 */
	void recordAppOpenFromPush(@NonNull NotificationEvent notificationEvent);

	void recordPushButtonClick(@NonNull NotificationEvent notificationEvent);

	void recordPushImageClick(@NonNull NotificationEvent notificationEvent);

	void recordPushReceived(@NonNull PushReceivedEvent pushReceivedEvent);

}
