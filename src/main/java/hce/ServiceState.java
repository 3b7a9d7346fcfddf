/*
 * Lists seven states a card's emulation service can be in. Each state carries a numeric code that
 * matches its declaration order.
 */
package hce;

public enum ServiceState {
    ServiceStateInit(0),
    ServiceStateAdded(1),
    ServiceStateEnabled(2),
    ServiceStateEnabled_HCE_busy(3),
    ServiceStateEnabled_HCE_not_ready(4),
    ServiceStateDisabled_HCE_busy(5),
    ServiceStateDisabled(6);

    private int stateCode;

    private ServiceState(int stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public String toString() {
        // Maps each code to readable text. Every constant's code from 0 to 6 has its own case, so
        // none of these constants reaches the default branch.
        switch(this.stateCode) {
            case 0:
                return "HCE Service State Init";
            case 1:
                return "HCE Service State Added";
            case 2:
                return "HCE Service State Enabled";
            case 3:
                return "HCE Service State Enabled, HCE busy (in connection)";
            case 4:
                return "HCE Service State Enabled, HCE is not ready";
            case 5:
                return "HCE Service State Disabled, HCE busy (in connection)";
            case 6:
                return "HCE Service State Disabled";
            default:
                return "Unknown State";
        }
    }
}
