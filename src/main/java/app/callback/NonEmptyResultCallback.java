package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j4.a_2;
import j4.b_2;

/**
 * 有数据的回调
 */
public abstract class NonEmptyResultCallback implements ResultSink {

	@Override
	public void onResult(@Nullable a_2 data, @Nullable b_2 error) {
		// Errors and null or empty data are dropped silently; handleResult never sees them.
		if (error != null) return;
		if (data == null || data.isEmpty()) return;
		handleResult(data);
	}

	public abstract void handleResult(@NonNull a_2 data);

}
