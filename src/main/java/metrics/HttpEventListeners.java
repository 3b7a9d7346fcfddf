package metrics;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * OkHttp event listeners.
 */
public class HttpEventListeners {
    private static final String TAG = "HttpEventListeners";

    /**
     * Logs each call's URL and how long it took, or why it failed.
     */
    public static final EventListener.Factory callTimingLogger = call -> new EventListener() {
        private long startNanos;

        @Override
        public void callStart(Call call) {
            startNanos = System.nanoTime();
        }

        @Override
        public void callEnd(Call call) {
            Log.d(TAG, call.request().url() + " took " + (System.nanoTime() - startNanos) / 1000000 + " ms");
        }

        @Override
        public void callFailed(Call call, IOException ioe) {
            Log.d(TAG, call.request().url() + " failed after " + (System.nanoTime() - startNanos) / 1000000 + " ms", ioe);
        }
    };
}
