// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby and the key server is out of
// reach. Only the members the app uses.
package com.assaabloy.mobilekeys.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoint and key operations. The key server cannot be reached, so setup and update fail, the
 * endpoint is never set up and the key list stays empty. Results arrive on the main thread.
 */
public class MobileKeys {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean endpointSetupComplete;

    public boolean isEndpointSetupComplete() throws MobileKeysException {
        return endpointSetupComplete;
    }

    public List<MobileKey> listMobileKeys() throws MobileKeysException {
        return new ArrayList<>();
    }

    public void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration) {
        fail(callback, MobileKeysException.ErrorCode.SERVER_UNREACHABLE);
    }

    public void endpointUpdate(MobileKeysCallback callback) {
        fail(callback, endpointSetupComplete ? MobileKeysException.ErrorCode.SERVER_UNREACHABLE
                : MobileKeysException.ErrorCode.ENDPOINT_NOT_SETUP);
    }

    public void unregisterEndpoint(MobileKeysCallback callback) {
        if (!endpointSetupComplete) {
            handler.post(callback::handleMobileKeysTransactionCompleted);
            return;
        }
        fail(callback, MobileKeysException.ErrorCode.SERVER_UNREACHABLE);
    }

    private void fail(MobileKeysCallback callback, MobileKeysException.ErrorCode code) {
        handler.post(() -> callback.handleMobileKeysTransactionFailed(new MobileKeysException(code)));
    }
}
