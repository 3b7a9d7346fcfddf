// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.listener;

import getTitleBar.AddressingMode;
import getTitleBar.RfInterface;
import getTitleBar.TransportState;

/** RF interface events. */
public interface SessionListener extends BaseListener {

    void onInterfaceActivated(long id, AddressingMode mode, RfInterface rfInterface);

    void onInterfaceDeactivated(long id, AddressingMode mode, RfInterface rfInterface);

    void onInterfaceStateChanged(RfInterface rfInterface, TransportState state);
}
