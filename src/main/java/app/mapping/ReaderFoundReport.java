/*
 * Mutable holder for one reader-found observation; ReaderFoundReportMapper creates it and fills
 * every field through a single setReport call, and the getters read the values back.
 */
package app.mapping;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import com.telmerex.mobile.sdk.runtime.model.MobileReaderFoundReport;
import com.telmerex.mobile.sdk.runtime.model.ReaderFoundReportType;

/**
 * Internal implementation of a reader found report.
 */
public class ReaderFoundReport implements MobileReaderFoundReport {
    public ReaderFoundReportType type;
    public byte[] data;
    public int rssi;
    public int count;
    public boolean flag;
    public long timestamp;
    public UUID readerUuid;
    public BluetoothDevice device;

    /**
     * Replaces all eight fields at once; the data array and device are kept by reference, not
     * copied.
     */
    public void setReport (ReaderFoundReportType type, byte[] data, int rssi, int count, boolean flag, long timestamp, UUID readerUuid, BluetoothDevice device) {
        this.type = type;
        this.data = data;
        this.rssi = rssi;
        this.count = count;
        this.flag = flag;
        this.timestamp = timestamp;
        this.readerUuid = readerUuid;
        this.device = device;
    }

    public UUID getReaderUuid() {
        return readerUuid;
    }

    public int getRssi() {
        return rssi;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString(){
        // Only the reader UUID, RSSI and timestamp are printed; type, data, count, flag and device
        // are left out.
        return "Acme Mobile Reader Found Report, Reader Uuid: " + getReaderUuid() + " RSSI: " + getRssi() + " timestamp: " + getTimestamp();
    }
}
