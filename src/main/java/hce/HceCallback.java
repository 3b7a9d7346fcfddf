package hce;

import java.util.UUID;

import mode.LegicException;
import sdk.CardEvent;
import sdk.HceEvent;

/**
 * Callbacks for the HCE service lifecycle. Card-scoped calls pass the serial number and mode, and
 * APDU, response, terminate and reset calls also carry a context UUID.
 */
public interface HceCallback {
    void onInit(long serialNumber, LegicException mode);
    void onAdded(long serialNumber, LegicException mode);
    void onEnabled(long serialNumber, LegicException mode);
    void onDisabled(long serialNumber, LegicException mode);
    void onApduReceived(long serialNumber, LegicException mode, byte[] query, UUID contextId);
    void onEvent(HceEvent nfcEvent);
    void onTerminate(long serialNumber, LegicException mode, UUID contextId);
    void onReset(UUID contextId);
    void onResponse(long serialNumber, LegicException mode, byte[] cardResponse, UUID contextId);
    void onError(CardEvent nfcEvent);
}
