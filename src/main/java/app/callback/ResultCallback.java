package app.callback;

import androidx.annotation.Nullable;

import j4.a_2;
import j4.b_2;

public interface ResultCallback {

	/**
	 * Either argument may be null; each implementation decides how an error is treated.
	 */
	void onResult(@Nullable a_2 data, @Nullable b_2 error);

}
