// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.listener;

import com.telmerex.mobile.sdk.runtime.model.AddressingMode;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;
import com.telmerex.mobile.sdk.runtime.model.TransportState;

/** RF interface events. */
public interface SessionListener extends BaseListener {

    void onInterfaceActivated(long id, AddressingMode mode, RfInterface rfInterface);

    void onInterfaceDeactivated(long id, AddressingMode mode, RfInterface rfInterface);

    void onInterfaceStateChanged(RfInterface rfInterface, TransportState state);
}
