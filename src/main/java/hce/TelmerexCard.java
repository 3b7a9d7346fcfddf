/*
 * Tracks one card's serial number, IdMode and current ServiceState, and builds its application
 * identifier from those values. Every card starts in ServiceStateInit. setState flags any real
 * change, and the is* methods test for single states or groups of states.
 */
package hce;

import config.IdMode;

/**
 * Represents a card identified by its serial number, together with its HCE service state.
 */
public class TelmerexCard {

    public long serialNumber;
    public IdMode mode;
    public ServiceState state;
    /**
     * Set to true by setState whenever the state actually changes; nothing in this class clears
     * it.
     */
    public boolean stateChanged;
    

    public TelmerexCard(long serialNumber, IdMode mode) {
        this.serialNumber = serialNumber;
        this.mode = mode;
        this.state = ServiceState.ServiceStateInit;
        this.stateChanged = false;
    }

    /**
     * Builds a 32-hex-digit AID. It joins the fixed prefix, eight digits from the low 32 bits of
     * the serial number, one mode byte (01 for MobileAppIdMode, otherwise 00) and eight zeros.
     * E.g. serial 258 in MobileAppIdMode gives "A0000003570007" + "00000102" + "01" + "00000000".
     * Any failure is rethrown as CardException.
     */
    public String buildAid() throws CardException {
        byte modisNumber;
        
        switch(mode) {
            case MobileAppIdMode:
                modisNumber = '\1';
                break;
            default:
                modisNumber = '\0';
                break;
        }
        
        try {
            return "A0000003570007" + HceUtils.toHex(HceUtils.longToBytes(this.serialNumber)) + HceUtils.toHexByte(modisNumber) + "00000000";
        } catch (Exception e) {
            throw new CardException(e);
        }
    }


    public void setState(ServiceState state) {
        // Setting the same state again leaves stateChanged as it was.
        if (this.state != state) {
            this.stateChanged = true;
        }
        
        this.state = state;
    }

    public long getSerialNumber() {
        return this.serialNumber;
    }

    public IdMode getMode() {
        return this.mode;
    }

    public ServiceState getState() {
        return this.state;
    }

    public boolean isEnabled() {
        return this.state == ServiceState.ServiceStateEnabled;
    }

    public boolean isHceBusy() {
        // True for either busy state, whether the service is enabled or disabled.
        return this.state == ServiceState.ServiceStateDisabled_HCE_busy || this.state == ServiceState.ServiceStateEnabled_HCE_busy;
    }

    public boolean isHceNotReady() {
        return this.state == ServiceState.ServiceStateEnabled_HCE_not_ready;
    }

    public boolean isDisabledHceBusy() {
        return this.state == ServiceState.ServiceStateDisabled_HCE_busy;
    }
    
    public boolean isEnabledHceBusy() {
        return this.state == ServiceState.ServiceStateEnabled_HCE_busy;
    }
}
