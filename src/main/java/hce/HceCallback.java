/*
 * Callback set for card emulation. It reports lifecycle changes for each card serial number and
 * IdMode, incoming APDU queries and outgoing responses tied to a context UUID, and generic events
 * and errors.
 */
package hce;

import java.util.UUID;

import config.IdMode;
import sdk.CardEvent;
import sdk.HceEvent;

public interface HceCallback {
    void onInit(long serialNumber, IdMode mode);
    void onAdded(long serialNumber, IdMode mode);
    void onEnabled(long serialNumber, IdMode mode);
    void onDisabled(long serialNumber, IdMode mode);
    void onApduReceived(long serialNumber, IdMode mode, byte[] query, UUID contextId);
    void onEvent(HceEvent nfcEvent);
    void onTerminate(long serialNumber, IdMode mode, UUID contextId);
    void onReset(UUID contextId);
    void onResponse(long serialNumber, IdMode mode, byte[] cardResponse, UUID contextId);
    void onError(CardEvent nfcEvent);
}
