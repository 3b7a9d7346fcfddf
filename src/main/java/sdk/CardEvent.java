package sdk;

/** A card-emulation error reported to the callback: what failed and why. */
public class CardEvent {
    public final String name;
    public final Throwable cause;

    public CardEvent(String name, Throwable cause) {
        this.name = name;
        this.cause = cause;
    }
}
