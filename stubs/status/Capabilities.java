// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package status;

/** RF interfaces the device supports. */
public class Capabilities {

    private final boolean hce;
    private final boolean bleCentral;
    private final boolean blePeripheral;

    public Capabilities(boolean hce, boolean bleCentral, boolean blePeripheral) {
        this.hce = hce;
        this.bleCentral = bleCentral;
        this.blePeripheral = blePeripheral;
    }

    public boolean supportsHce() {
        return hce;
    }

    public boolean supportsBleCentral() {
        return bleCentral;
    }

    public boolean supportsBlePeripheral() {
        return blePeripheral;
    }
}
