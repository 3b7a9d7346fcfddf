/*
 * Receives a byte payload with boxed, and so nullable, status code and flags.
 */
package app.callback2;

public interface DataCallback {
    void onData(byte[] payload, Short statusCode, Byte flags);
}
