package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j4.a_2;
import j4.b_2;

/**
 * Always calls handleResult, even when an error is set, with non-null data.
 */
public abstract class BaseResultCallback implements ResultCallback {

	@Override
	public void onResult(@Nullable a_2 data, @Nullable b_2 error) {
		// The error is ignored here; null data becomes a fresh a_2.
		handleResult(data != null ? data : new a_2());
	}

	public abstract void handleResult(@NonNull a_2 data);

}
