package plugin.datastore;

import app.crypto.SecureChannel;
import storage.ConfigBlob;
import storage.StoredRecord;
import records.MutableRecord;
import records.RecordKey;
import database.KeyValueTable;

/**
 * Plain mode addresses config entries by string name, so numeric key ids are never used.
 */
public class PlainStorageScheme extends StorageScheme{
    @Override
    public String getTableName(TableId tableId) throws StoreException {

        switch (tableId){
            case TABLE_PLUGIN_CONFIG:
                return "ROURI";
            case TABLE_PLUGIN_FILES:
                return "XUVNB";
            default:
                throw new StoreException("ID not found");
        }

    }

    @Override
    public String getKeyValue(StoreKey storeKey) throws StoreException {
        switch (storeKey){
            case kDbConfigDataVersion:
                return "XPOVP";
            case kPluginFilesDataVersion:
                return "LACQJ";
            case kDbConfigMagicWord:
                return "YTVCU";
            case kPluginFilesMagicWord:
                return "YFYVS";
            case kDbConfigIv:
                return "PGDEI";
            case kDbConfigKey:
                return "DBVTH";
            case kDbConfigKeyVersion:
                return "LHBLY";
            case kPluginFilesIv:
                return "UADKL";
            case kPluginFilesKey:
                return "ONANV";
            case kPluginFilesKeyVersion:
                return "FIJPS";
            default:
                throw new StoreException("ID not found");

        }
    }

    @Override
    public int getVersionCode(StoreKey storeKey) {
        switch (storeKey){
            case kDbConfigDataVersion:
                return 10;
            case kPluginFilesDataVersion:
                return 11;
            default:
                return 10000;

        }
    }

    @Override
    public int getMagicCode(StoreKey storeKey) {
        switch (storeKey){
            case kDbConfigMagicWord:
                return 10;
            case kPluginFilesMagicWord:
                return 11;

            default:
                return 10000;

        }
    }

    @Override
    public int getKeyCode(StoreKey storeKey) throws StoreException {
        throw new StoreException(" Not implemented in V2.3");
    }

    @Override
    public int getTableCode(TableId tableId) {
        switch (tableId){
            case TABLE_PLUGIN_CONFIG:
                return 10;
            case TABLE_PLUGIN_FILES:
                return 11;
            default:
                return 10000;
        }
    }

    @Override
    public String getKeyName(StoreKey storeKey) throws StoreException {
        switch (storeKey){

            case kDbConfigMagicWord:
                return "SIPFU";
            case kPluginFilesMagicWord:
                return "LTOZB";


            default:
                throw new StoreException("ID not found");
        }
    }

    @Override
    public StoredRecord createRecord(long recordId, RecordKey firstKey, RecordKey secondKey, byte[] data) throws StoreException {
        return new StoredRecord(recordId,firstKey,secondKey,data);
    }

    @Override
    public StoredRecord createRecordWithoutId(RecordKey firstKey, RecordKey secondKey, byte[] data) throws StoreException {
        return new StoredRecord(0L,firstKey,secondKey,data);
    }

    @Override
    public ConfigBlob createBlob(StoreKey storeKey,byte[] data) throws StoreException {
        String recId = this.getKeyValue(storeKey);
        return new ConfigBlob(recId, data);
    }

    @Override
    public void attachJournal(SecureChannel secureChannel, KeyValueTable keyValueTable) {

    }

    @Override
    public void prepareRecord(MutableRecord mutableRecord) throws StoreException{

    }

    @Override
    public void verifyRecord(MutableRecord mutableRecord) throws StoreException {
        //do nothing
    }
}
