/*
 * Has the same onResult signature as ResultCallback, but it is a separate type, so neither can
 * stand in for the other.
 */
package app.callback;

import androidx.annotation.Nullable;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * 数据回调
 */
public interface ResultSink {

	void onResult(@Nullable AppData data, @Nullable Error error);
	
}
