// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby; the key server is the backend
// stand-in's (com.selvivan.stub.BleKeyOperations). Only the members the app uses.
package com.assaabloy.mobilekeys.api;

import android.os.Handler;
import android.os.Looper;

import com.selvivan.stub.BleKeyOperations;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoint and key operations. Setup redeems the invitation code at the key server, which names this phone's
 * endpoint; an update fetches the keys the server issued to it, which the key list then holds. Results arrive on
 * the main thread; the key server is out of reach when no backend runs.
 */
public class MobileKeys {

    private String endpointId;
    private final List<MobileKey> keys = new ArrayList<>();

    /** Set up while the key server still knows this endpoint as registered. */
    public boolean isEndpointSetupComplete() throws MobileKeysException {
        return endpointId != null && BleKeyOperations.endpointRegistered(endpointId);
    }

    public List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (!isEndpointSetupComplete()) {
            throw new MobileKeysException(MobileKeysException.ErrorCode.ENDPOINT_NOT_SETUP);
        }
        return new ArrayList<>(keys);
    }

    public void endpointSetup(MobileKeysCallback callback, String invitationCode, EndpointSetupConfiguration configuration) {
        String endpoint = BleKeyOperations.redeemInvitation(invitationCode);
        if (endpoint == null) {
            fail(callback, MobileKeysException.ErrorCode.INVALID_INVITATION_CODE);
            return;
        }
        endpointId = endpoint;
        keys.clear();
        post(callback::handleMobileKeysTransactionCompleted);
    }

    public void endpointUpdate(MobileKeysCallback callback) {
        if (endpointId == null || !BleKeyOperations.endpointRegistered(endpointId)) {
            fail(callback, MobileKeysException.ErrorCode.ENDPOINT_NOT_SETUP);
            return;
        }
        keys.clear();
        for (String[] key : BleKeyOperations.issuedKeys(endpointId)) {
            keys.add(new MobileKey(key[0], key[1]));
        }
        post(callback::handleMobileKeysTransactionCompleted);
    }

    public void unregisterEndpoint(MobileKeysCallback callback) {
        BleKeyOperations.unregisterEndpoint(endpointId);
        endpointId = null;
        keys.clear();
        post(callback::handleMobileKeysTransactionCompleted);
    }

    private void fail(MobileKeysCallback callback, MobileKeysException.ErrorCode code) {
        post(() -> callback.handleMobileKeysTransactionFailed(new MobileKeysException(code)));
    }

    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
