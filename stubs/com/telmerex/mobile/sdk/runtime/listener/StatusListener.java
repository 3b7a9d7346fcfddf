// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.listener;

import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;

/** Results of the backend operations: registration steps, unregistration and synchronisation. */
public interface StatusListener extends BaseListener {

    void onRegistrationStep1Done(MobileSdkStatus status);

    void onRegistrationStep2Done(MobileSdkStatus status);

    void onUnregisterDone(MobileSdkStatus status);

    void onSynchronizeStarted();

    void onSynchronizeDone(MobileSdkStatus status);
}
