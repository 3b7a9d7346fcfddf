package app.init;

import android.content.Context;

import state.Platform;
import state.SdkState;

/**
 * Static access to the SDK state.
 */
public class SdkFacade {

	/**
	 * @return the enabled flag read during {@link #initialize(Context)}
	 * @throws RuntimeException when the SDK is not initialized
	 */
	public static boolean isEnabled() {
		// Throws rather than returning the flag before initialize has read it.
		if (SdkState.initialized) {
			return SdkState.enabled;
		}
		throw new RuntimeException("SDK Need Init First!");
	}

	/**
	 * @param context used to reach the storage
	 * @return the stored OUID
	 * @throws RuntimeException when the SDK is not initialized
	 */
	public static String getOuid(final Context context) {
		if (SdkState.initialized) {
			return Platform.Storage.instance.getString(context.getApplicationContext(), "OUID");
		}
		throw new RuntimeException("SDK Need Init First!");
	}

	/**
	 * Reads the enabled flag from the storage and marks the SDK as initialized.
	 * @param context used to reach the storage
	 */
	public static void initialize(final Context context) {
		// The flag is read before initialized is set, so a failing storage read leaves the SDK
		// uninitialized.
		SdkState.enabled = Platform.Storage.instance.isEnabled(context.getApplicationContext());
		SdkState.initialized = true;
	}
}
