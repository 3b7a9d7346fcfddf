package app.callback;

import androidx.annotation.Nullable;

import j4.a_2;
import j4.b_2;

/**
 * 数据回调
 */
public interface ResultSink {

	/**
	 * Either argument may be null; same signature as ResultCallback, but a separate type.
	 */
	void onResult(@Nullable a_2 data, @Nullable b_2 error);
	
}
