package com.salesforce.marketingcloud.mobileappmessaging.registration;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Public registration API, kept through code shrinking so apps can call it by name. getDeviceId
 * may return null, so callers must handle a missing id. The same listener type is passed to
 * register and unregister.
 */
@Keep
public interface RegistrationManager {
	/**
	 * Get the current device id.
	 *
	 * @return deviceId the current device id.
	 */
	@Nullable
	@Keep
	String getDeviceId();

	/**
	 * Register a {@link RegistrationEventListener} to receive device registrations.
	 */
	@Keep
	void registerForRegistrationEvents(@NonNull RegistrationEventListener listener);

	/**
	 * Unregister a {@link RegistrationEventListener} so it will no longer receive device registrations.
	 */
	@Keep
	void unregisterForRegistrationEvents(@NonNull RegistrationEventListener listener);

	/**
	 * An interface which can be implemented to receive device registration information.
	 */
	@Keep
	interface RegistrationEventListener {
		/**
		 * Triggered when a new device registration occurs.
		 *
		 * @param newRegistration JSONObject of the registration.
		 */
		void onRegistrationReceived(@NonNull JSONObject newRegistration);
	}
}
