package com.salesforce.marketingcloud.mobileappmessaging;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract shared by messaging components. init reports progress through the status builder,
 * componentState exposes state as JSON, and tearDown disables the component. Restricted to
 * library-internal use.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface MobileAppMessagingComponent {
	/**
	 * The name of this component.
	 *
	 * @return The component name
	 */
	@NonNull
	String componentName();

	/**
	 * Disable the component, optionally resetting any persisted data.
	 *
	 * @param shouldClean true to reset persisted data.
	 */
	void tearDown(boolean shouldClean);

	/**
	 * Read the current component state into a JSONObject.
	 *
	 * @return {@link JSONObject} containing keys and values of current state.
	 * @throws JSONException if the state cannot be written as JSON.
	 */
	@NonNull
	JSONObject componentState() throws JSONException;

	/**
	 * Initialize the component.
	 *
	 * @param builder object used for tracking the status of a specific init request.
	 */
	void init(@NonNull MobileAppMessagingInitializationStatus.Builder builder);
}
