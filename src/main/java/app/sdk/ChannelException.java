package app.sdk;

/**
 * A channel message that could not be handled.
 */
public class ChannelException extends Exception {
    public ChannelException(String message) {
        super(message);
    }
}
