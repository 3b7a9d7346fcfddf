// Stand-in for a type of the room-key vendor SDK core (not available here); only the members the app uses.
package core;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/** A reader's advertisement as the core reports it. No reader is ever nearby, so the core raises none. */
public class ReaderFoundEvent {

    public enum Type {
        CONNECTABLE, SLEEP, UNKNOWN
    }

    private final Type type;
    private final byte[] data;
    private final int rssi;
    private final int count;
    private final boolean flag;
    private final long timestamp;
    private final UUID readerUuid;
    private final BluetoothDevice device;

    public ReaderFoundEvent(Type type, byte[] data, int rssi, int count, boolean flag, long timestamp, UUID readerUuid,
            BluetoothDevice device) {
        this.type = type;
        this.data = data;
        this.rssi = rssi;
        this.count = count;
        this.flag = flag;
        this.timestamp = timestamp;
        this.readerUuid = readerUuid;
        this.device = device;
    }

    public Type getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public int getRssi() {
        return rssi;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlag() {
        return flag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UUID getReaderUuid() {
        return readerUuid;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
