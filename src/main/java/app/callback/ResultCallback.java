/*
 * Single-method callback that receives result data or an error. Either argument may be null.
 */
package app.callback;

import androidx.annotation.Nullable;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface ResultCallback {

	void onResult(@Nullable AppData data, @Nullable Error error);

}
