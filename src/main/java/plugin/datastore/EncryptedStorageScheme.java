package plugin.datastore;

import app.crypto.SecureChannel;
import java.util.Arrays;
import storage.ConfigBlob;
import storage.StoredRecord;
import records.MutableRecord;
import records.RecordKey;
import database.KeyValueTable;

/**
 * Addresses config entries by numeric id and appends a check tail to sealed records. attachJournal
 * must run before anything is built or sealed.
 */
public class EncryptedStorageScheme extends StorageScheme{
    /**
     * Stays null until attachJournal runs. Calls made before then fail as StoreException.
     */
    public SecureChannel journal=null;
    public KeyValueTable attachedTable=null;
    public static String filesName="OAJCO";
    public static String configName="ZKZNF";
    @Override
    public String getTableName(TableId tableId) throws StoreException {
        switch (tableId){
            case TABLE_PLUGIN_CONFIG:
                return configName;
            case TABLE_PLUGIN_FILES:
                return filesName;
            default:
                throw new StoreException("ID not found");
        }

    }

    @Override
    public String getKeyValue(StoreKey storeKey) throws StoreException {
        throw new StoreException(" Not implemented in V2.4");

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
        switch (storeKey){
            case kDbConfigDataVersion:
                return 100;
            case kPluginFilesDataVersion:
                return 101;
            case kDbConfigMagicWord:
                return 110;
            case kPluginFilesMagicWord:
                return 111;
            case kDbConfigTableSecret:
                return 102;
            case kkPluginFilesTableSecret:
                return 103;
            case kDbConfigIv:
                return 104;
            case kDbConfigKey:
                return 105;
            case kDbConfigKeyVersion:
                return 106;
            case kPluginFilesIv:
                return 107;
            case kPluginFilesKey:
                return 108;
            case kPluginFilesKeyVersion:
                return 109;


            default:
                throw new StoreException("ID not found");
        }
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
                return "IYCAM";
            case kPluginFilesMagicWord:
                return "DNBKP";


            default:
                throw new StoreException("ID not found");
        }
    }

    @Override
    public StoredRecord createRecord(long recordId, RecordKey firstKey, RecordKey secondKey, byte[] data) throws StoreException {
        try {
            byte[] secret=loadCipherKey();
            StoredRecord baseRecord=new StoredRecord(recordId,data,firstKey,secondKey,secret);
            return baseRecord;
        }
        catch (Exception e){
            throw new StoreException(e);
        }
    }

    @Override
    public StoredRecord createRecordWithoutId(RecordKey firstKey, RecordKey secondKey, byte[] data) throws StoreException {
        try {
            long recId=this.attachedTable.findRecordId(filesName,firstKey,secondKey);
            return createRecord(recId,firstKey,secondKey,data);
        }
        catch (Exception e){
            throw new StoreException(e);
        }

    }



    @Override
    public ConfigBlob createBlob(StoreKey storeKey, byte[] data) throws StoreException {

        try {
            int recId = this.getKeyCode(storeKey);
            byte[] secret=loadCipherKey();
            return new ConfigBlob(recId, data, secret);
        }
        catch (Exception e){
            throw new StoreException(e);

        }
    }

    @Override
    public void attachJournal(SecureChannel secureChannel, KeyValueTable keyValueTable) {
        this.journal=secureChannel;
        this.attachedTable=keyValueTable;
    }

    // appends the checksum of the record bytes to the record
   @Override
   public void prepareRecord(MutableRecord mutableRecord) throws StoreException{
        try {
            byte[] bytes = mutableRecord.getBytes();
            byte[] encryptedBytes = this.journal.encryptData(bytes);
            // The tail must be exactly 32 bytes for verifyRecord to split it off again. Example: 8
            // payload bytes become 40.
            byte[] newBytes = new byte[bytes.length + encryptedBytes.length];
            System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
            System.arraycopy(encryptedBytes, 0, newBytes, bytes.length, encryptedBytes.length);


            mutableRecord.setBytes(newBytes);
        }
        catch (Exception e){
            throw new StoreException(e);
        }
    }

    @Override
    public void verifyRecord(MutableRecord mutableRecord) throws StoreException  {
        try {

            byte[] bytes = mutableRecord.getBytes();
            // The tail is fixed at 32 bytes: a 40-byte record splits into 8 payload and 32 check
            // bytes. Fewer than 32 bytes throws NegativeArraySizeException, wrapped as
            // StoreException.
            byte[] sig = new byte[32];
            byte[] expectedSig = new byte[bytes.length - sig.length];
            System.arraycopy(bytes, 0, expectedSig, 0, bytes.length - sig.length);
            System.arraycopy(bytes, expectedSig.length, sig, 0, sig.length);

            byte[] providedSig = this.journal.encryptData(expectedSig);
            if (Arrays.equals(providedSig, sig)) {
                // The tail is dropped only on a match. On a mismatch the record keeps the bytes it
                // was read with.
                mutableRecord.setBytes(expectedSig);
            } else {
                throw new StoreException("Invalid checksum");
            }

        }
        catch (Exception e){
            throw new StoreException(e);
        }
    }

    /**
     * Fetched from the journal each time a record or blob is created. Fails if no journal is
     * attached.
     */
    public final byte[] loadCipherKey() throws StoreException{
        try{
            byte[] key= journal.getSessionKey();
            return key;
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }
}
