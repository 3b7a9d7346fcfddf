package request;

import android.content.Context;

/**
 * Request callback.
 * Provide a context, a showProgress() and finishedRequest() methods for the request callback owner.
 */
public interface RequestCallback {
    /** Get the context of the request callback owner. */
    Context getContext();
    
    /** Trigger when request started. */
    void showProgress();
    
    /** Trigger when request finished. */
    void finishedRequest();
}
