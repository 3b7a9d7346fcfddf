// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.listener;

import com.telmerex.mobile.sdk.runtime.model.MessageMode;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;

/** Lock message (LC message) and password events. */
public interface KeyListener extends BaseListener {

    void onLcMessagePolling(MessageMode mode, RfInterface rfInterface);

    void onPasswordRequest(byte[] data, RfInterface rfInterface);

    void onLcMessage(byte[] data, MessageMode mode, RfInterface rfInterface);

    void onLcMessageAdded(int messageCounter, RfInterface rfInterface);
}
