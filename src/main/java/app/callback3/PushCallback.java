/*
 * Callback for push events: an incoming message, passed as an ImageLoader, and an updated push
 * token.
 */
package app.callback3;

import android.content.Context;

import push.ImageLoader;
import push.PushToken;

public interface PushCallback {

		void onPushReceived(Context context, ImageLoader message);

	void onTokenUpdated(Context context, PushToken token);
}
