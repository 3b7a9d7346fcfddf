package plugin.datastore;

import app.crypto.SecureChannel;
import storage.ConfigBlob;
import storage.StoredRecord;
import records.MutableRecord;
import records.RecordKey;
import database.KeyValueTable;

/**
 * Maps logical ids to table names, key ids and record formats for one storage mode.
 * PluginDataStore builds the plain or encrypted subclass in configureMode.
 */
public abstract class StorageScheme{
    public enum TableId {
        TABLE_PLUGIN_CONFIG(0),TABLE_PLUGIN_FILES(1);
        private int code;

        TableId(int num){
            this.code=num;
        }
    }
    public enum DbId {
        DB_PLUGIN_CONFIG(0),DB_PLUGIN_FILES(1);
        private int code;
        DbId(int num){
            this.code=num;
        }
    }

    /**
     * Shared by both schemes, so switching mode keeps the same database names. Only the table
     * names differ between modes.
     */
    public String getDbName(DbId dbId) throws StoreException {
        switch (dbId) {
            case DB_PLUGIN_CONFIG:
                return "FHEH";
            case DB_PLUGIN_FILES:
                return "FIZF";
            default:
                throw new StoreException("ID not found");
        }

    }

    public abstract String getTableName(TableId tableId) throws StoreException;
    public abstract String getKeyValue(StoreKey storeKey) throws StoreException;

    public abstract int getVersionCode(StoreKey storeKey);

    public abstract int getMagicCode(StoreKey storeKey);

    public abstract int getKeyCode(StoreKey storeKey) throws StoreException;

    public abstract int getTableCode(TableId tableId) ;

    public abstract String getKeyName(StoreKey storeKey) throws StoreException;

    public abstract StoredRecord createRecord(long recordId, RecordKey firstKey, RecordKey secondKey, byte[] data) throws StoreException;

    public abstract StoredRecord createRecordWithoutId(RecordKey firstKey, RecordKey secondKey, byte[] data) throws StoreException;



    public abstract ConfigBlob createBlob(StoreKey storeKey,byte[] data) throws StoreException;

    public abstract void attachJournal(SecureChannel secureChannel, KeyValueTable keyValueTable);

    public abstract void prepareRecord(MutableRecord mutableRecord) throws StoreException;

    public abstract void verifyRecord(MutableRecord mutableRecord) throws StoreException;

}
