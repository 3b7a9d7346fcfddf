/*
 * Exposes JSON records plus commit and rollback, each able to throw SdkException.
 */
package app.sync;

import org.json.JSONArray;

import app.error.SdkException;

public interface RecordStore {
    void commit() throws SdkException;

    JSONArray getRecords() throws SdkException;

    void rollback() throws SdkException;
}
