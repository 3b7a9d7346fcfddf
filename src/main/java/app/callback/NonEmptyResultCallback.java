/*
 * Forwards a result to handleResult only when there is no error and the data is neither null nor
 * empty. Any other result is dropped without notice.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * 有数据的回调
 */
public abstract class NonEmptyResultCallback implements ResultSink {

	@Override
	public void onResult(@Nullable AppData data, @Nullable Error error) {
		if (error != null) return;
		if (data == null || data.isEmpty()) return;
		handleResult(data);
	}

	public abstract void handleResult(@NonNull AppData data);

}
