package sdk;

/** What the card-emulation service reports to its callback: the event's name and the card it concerns. */
public class HceEvent {
    public final String name;
    public final long serialNumber;

    public HceEvent(String name, long serialNumber) {
        this.name = name;
        this.serialNumber = serialNumber;
    }
}
