package plugin.datastore;

import storage.StorageException;

/**
 * Extends StorageException, so handlers for StorageException catch it too.
 */
public class StoreException extends StorageException {

    public StoreException(String detailMessage) {
        super(detailMessage);
    }

    public StoreException(Throwable throwable) {
        super(throwable);
    }
}
