// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.listener;

import java.util.UUID;

import com.telmerex.mobile.sdk.runtime.model.AddressingMode;
import com.telmerex.mobile.sdk.runtime.model.MobileReaderFoundReport;
import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;
import com.telmerex.mobile.sdk.runtime.model.RfInterface;

/** Reader connection events. */
public interface ReaderListener extends BaseListener {

    void onReaderConnected(long id, AddressingMode mode, int readerType, UUID readerUuid, RfInterface rfInterface);

    void onReaderDisconnected(UUID readerUuid, RfInterface rfInterface);

    void onReaderFound(MobileReaderFoundReport report);

    void onReaderConnectFailed(MobileSdkStatus status, UUID readerUuid, RfInterface rfInterface);
}
