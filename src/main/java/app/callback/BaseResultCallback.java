package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * Always calls handleResult, even when an error is set, with non-null data.
 */
public abstract class BaseResultCallback implements ResultCallback {

	@Override
	public void onResult(@Nullable AppData data, @Nullable Error error) {
		// The error is ignored here; null data becomes a fresh AppData.
		handleResult(data != null ? data : new AppData());
	}

	public abstract void handleResult(@NonNull AppData data);

}
