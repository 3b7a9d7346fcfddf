package plugin.datastore;

import android.content.Context;

import app.crypto.SecureChannel;
import ble.plugin.ByteCodec;
import java.util.List;
import storage.ConfigBlob;
import storage.StorageException;
import storage.StoredRecord;
import records.MutableRecord;
import records.RecordKey;
import database.DatabaseHelper;
import database.EncryptedTable;
import database.KeyValueTable;
import database.PlainTable;

/**
 * Front end over the config, files, cache, record and backing tables. configureMode must run
 * first, because every table and the scheme stay null until it does.
 */
public class PluginDataStore {
    public KeyValueTable configTable;
    public KeyValueTable recordTable;
    public KeyValueTable cacheTable;
    public KeyValueTable backingTable;

    public DatabaseHelper configDb;
    /**
     * Sealing and finishing happen only while this is true. A caller passing encryptBlob=true
     * still writes plain bytes while it is false.
     */
    public boolean encrypted=true;
    public KeyValueTable filesTable;
    /**
     * configTable is built on fileLock, while the other four tables share tableLock.
     */
    public Object tableLock;
    public Object fileLock;

    public DatabaseHelper recordDb;

    public DatabaseHelper backingDb;

    public StorageScheme scheme;
    public SecureChannel journal;
    public Context context;
    public boolean plainMode;
    public DatabaseHelper filesDb;

    public PluginDataStore(Context context){
        configTable=null;
        recordTable=null;
        cacheTable=null;
        backingTable=null;
        this.context=context;
        this.tableLock=new Object();
        this.fileLock=new Object();

    }

    /**
     * Call this after configureMode. The scheme is created there, and a later configureMode
     * replaces it and drops this attachment. The encrypted scheme needs the journal before any
     * record or blob is built.
     */
    public void setJournal(SecureChannel journal) {
        this.journal = journal;
        this.scheme.attachJournal(journal,this.filesTable);
    }


    /**
     * Stores under the caller's id. Key id 11 matches getTableCode(TABLE_PLUGIN_FILES) in both
     * schemes, and readFileRecord finishes with the same value.
     */
    public void putFileRecordById(long id,RecordKey key,RecordKey secureKey,byte[] data) throws StoreException{
        try {
            String tableName = this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            StoredRecord record = this.scheme.createRecord(id, key, secureKey, data);
            if(this.encrypted){
                this.sealRecord(record,11);
            }
            this.backingTable.putRecord(tableName, record);
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }
    /**
     * With no id given, the encrypted scheme asks the attached files table for one, and the plain
     * scheme uses 0. This uses insertRecord, while putFileRecordById uses putRecord.
     */
    public void putFileRecord(RecordKey key,RecordKey secureKey,byte[] data) throws StoreException{
        try {
            String tableName=this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            StoredRecord record=this.scheme.createRecordWithoutId(key,secureKey,data);
            if(this.encrypted){
                this.sealRecord(record,11);
            }

            this.backingTable.insertRecord(tableName,record);
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Reads through recordTable, while the writes go through backingTable; both were opened with
     * the DB_PLUGIN_FILES name. Returns null when nothing is found, before any finishing runs.
     */
    public StoredRecord readFileRecord(RecordKey key) throws StoreException{
        try {
            String tableName=this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            StoredRecord record=this.recordTable.getRecord(tableName,key);
            if(record==null){
                return null;
            }
            if(this.encrypted){
                this.finishRecord(record,11);
            }
            return record;

        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void removeFileRecord(RecordKey key) throws StoreException{
        try {
            String tableName=this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            this.backingTable.deleteRecord(tableName,key);
        }catch (Exception e) {
            throw new StoreException(e);
        }
    }
    public void closeBackingTable() throws StoreException {
        try {
            this.backingTable.endTransaction();
        }catch (Exception e) {
            throw new StoreException(e);
        }
    }
    /**
     * Calls beginTransaction on backingTable. truncateBackingTable commits it and
     * closeBackingTable ends it.
     */
    public void openBackingTable() throws StoreException {
        try {
            this.backingTable.beginTransaction();
        }catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public List<String> listRecordNames() throws StoreException {
        try {
            String tableName=this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            return this.recordTable.listNames(tableName);
        }catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Uses the same files table name and key id 11 as putFileRecordById, but writes through
     * cacheTable.
     */
    public void putCacheRecord(long recId,RecordKey key, RecordKey secureKey,byte[] data) throws StoreException{
        try {
            String tableName=this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            StoredRecord record=this.scheme.createRecord(recId,key,secureKey,data);
            if(this.encrypted){
                this.sealRecord(record,11);
            }
            this.cacheTable.putRecord(tableName,record);
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void syncBackingTable() throws StoreException {
        try {
            String tableName=this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            this.backingTable.syncTable(tableName);
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }
    public void truncateBackingTable() throws StoreException {
        try {
            this.backingTable.commitTransaction();
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public String getKeyString(StoreKey id) throws StoreException{
        try{
            return this.scheme.getKeyName(id);
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }



    /**
     * Only the config id is checked in configTable. Any other id goes to filesTable, which is
     * backingTable.
     */
    public boolean containsTable(StorageScheme.TableId tableId) throws StoreException{

        try{
            String tableName=this.scheme.getTableName(tableId);
            if (tableId==StorageScheme.TableId.TABLE_PLUGIN_CONFIG) {
                return configTable.containsTable(tableName);
            }
            else {
                return this.filesTable.containsTable(tableName);
            }
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void clearTable(StorageScheme.TableId tableId) throws StoreException {
        try {
            if (tableId==StorageScheme.TableId.TABLE_PLUGIN_CONFIG) {
                configTable.clear();
            }
            else {
                filesTable.clear();
            }
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void dropTable(StorageScheme.TableId tableId) throws StoreException {
        try{
            String tableName=this.scheme.getTableName(tableId);
            this.configTable.deleteTable(tableName);
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }







    /**
     * The magic code doubles as the seal key id, so readers must pass the same code, as
     * getConfigString does.
     */
    public void putConfigString(StoreKey k, String val) throws StoreException{
        try{
            int magicId=this.scheme.getMagicCode(k);


            byte[] data= encodeUtf8(val);

            ConfigBlob blob=scheme.createBlob(k,data);



            writeRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, blob,this.encrypted,magicId);

        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Sealed under the version code, and readVersion reads it back with the same code. Example:
     * kDbConfigDataVersion gives 10 in both schemes.
     */
    public void putConfigVersion(StoreKey k, int v) throws StoreException{
        try{
            int versionId=this.scheme.getVersionCode(k);
            byte[] data=intToBytes(v);
            ConfigBlob blob=scheme.createBlob(k,data);

            writeRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, blob,this.encrypted,versionId);

        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Always written unsealed, whatever encrypted holds. Read it back with getConfigInt, which
     * also skips finishing.
     */
    public void putConfigInt(StoreKey k, int value) throws StoreException{
        try{
            byte[] data=intToBytes(value);
            ConfigBlob blob=scheme.createBlob(k,data);
            writeConfigRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, blob,false);

        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void putConfigBytes(StoreKey k,byte[] data) throws StoreException{
        try{

            ConfigBlob blob=scheme.createBlob(k,data);
            writeConfigRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, blob,false);

        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Pair this with an unsealed write such as putConfigInt. A sealed value would still carry its
     * appended tail.
     */
    public int getConfigInt(StoreKey k) throws StoreException{
        try{
            byte[] bytes = readConfigRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, k,false);

            int value=bytesToInt(bytes);
            return value;
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public String getConfigString(StoreKey k) throws StoreException{

        try {
            int magicId=this.scheme.getMagicCode(k);
            byte[] bytes = readRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, k,this.encrypted,magicId);
            String val= fromUtf8Bytes(bytes);
            return val;
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }


    public byte[] readConfigBytes(StoreKey k) throws StoreException{
        try {
            return readConfigRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, k,false);
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public int readVersion(StoreKey k) throws StoreException {
        try{

            int magicId=this.scheme.getVersionCode(k);
            byte[] bytes = readRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, k,this.encrypted,magicId);
            int val=bytesToInt(bytes);
            return val;
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public byte[] getConfigBytes(StoreKey storeKey) throws StoreException{
        return readConfigRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, storeKey,false);
    }

    public void resetTable(StorageScheme.TableId tableId) throws StoreException{
        try {
            String tableName=this.scheme.getTableName(tableId);
            this.filesTable.resetTable(tableName);
        }
        catch (Exception e){
            throw new StoreException(e);
        }
    }

    public void updateTableEntry(StorageScheme.TableId tableId,String text,String hash) throws StoreException{
        try {
            String tableName=this.scheme.getTableName(tableId);
            this.filesTable.updateEntry(tableName,text,hash);
        }
        catch (Exception e){
            throw new StoreException(e);
        }
    }

    /**
     * The table code is used as a key id only when encryptBlob is true.
     */
    public final void writeConfigRecord(StorageScheme.TableId tableId,ConfigBlob blob,boolean encryptBlob) throws StoreException{
        writeRecord(tableId,blob,encryptBlob, this.scheme.getTableCode(tableId));

    }

    public final byte[] readConfigRecord(StorageScheme.TableId tableId, StoreKey k, boolean decryptBlock) throws StoreException{
        return readRecord(tableId, k, decryptBlock, this.scheme.getTableCode(tableId));
    }

    /**
     * These helpers throw StorageException, and the public callers wrap it in StoreException.
     */
    public final byte[] intToBytes(int x) throws StorageException {
        try {
            return ByteCodec.toBytes(x);
        } catch (Exception e) {
            throw new StorageException(e);
        }
    }

    public final int bytesToInt(byte[] data) throws StorageException {
        try {
            return ByteCodec.toInt(data);
        } catch (Exception e) {
            throw new StorageException(e);
        }
    }


    /**
     * A null text throws NullPointerException here, which surfaces as StorageException.
     */
    public final byte[] encodeUtf8(String text) throws StorageException {
        try {
            return text.getBytes("UTF-8");
        }catch (Exception e){
            throw new StorageException(e);
        }
    }
    public final String fromUtf8Bytes(byte[] data) throws StorageException {
        try {
            return new String(data, "UTF-8");
        }catch (Exception e){
            throw new StorageException(e);
        }
    }

    public void commitConfig() throws StoreException{
        try {
            this.configTable.commitTransaction();
        } catch (Exception e) {
            throw new StoreException(e);
        }

    }

    /**
     * Calls beginTransaction on configTable. commitConfig commits that transaction and closeConfig
     * ends it.
     */
    public void flushConfigTable() throws StoreException{
        try {
            this.configTable.beginTransaction();
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void closeConfig() throws StoreException{

        try {
            this.configTable.endTransaction();
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Failures are swallowed, so callers get no signal.
     */
    public void commitFiles(){
        try {
            String tableName = this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            this.filesTable.commitTable(tableName);
        }catch (Exception e){

        }
    }

    /**
     * Separate try blocks let the files table be dropped even if dropping the config table fails.
     * Every error is swallowed.
     */
    public void resetTables(){
        try {
            String tableName = this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_CONFIG);
            this.configTable.dropTable(tableName);
        }catch (Exception e){

        }
        try {
            String tableName = this.scheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
            this.filesTable.dropTable(tableName);
        }catch (Exception e){

        }
    }

    /**
     * encryptBlob requests sealing, but sealRecord still skips it while encrypted is false.
     */
    public final void writeRecord(StorageScheme.TableId tableId,ConfigBlob blob,boolean encryptBlob,int keyId) throws StoreException{
        try{
            String tableName=this.scheme.getTableName(tableId);
            if(encryptBlob){
                this.sealRecord(blob,keyId);
            }
            this.configTable.putBlob(tableName,blob);
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Order matters: the check tail is appended over the current bytes first, then the journal
     * call runs. finishRecord undoes these steps in reverse.
     */
    public final void sealRecord(MutableRecord blob,int keyId) throws StoreException{
        try{
            if (this.encrypted) {
                this.scheme.prepareRecord(blob);
                this.journal.removeCertificate(keyId,blob);
            }

        } catch (Exception e) {
            throw new StoreException(e);
        }
    }


    /**
     * plainMode reads by name and the other path reads by numeric id. Each scheme throws for the
     * lookup it does not support, so plainMode and scheme must come from the same configureMode
     * call.
     */
    public final byte[] readRecord(StorageScheme.TableId tableId,StoreKey k,boolean decryptBlock,int keyId) throws StoreException{
        try{
            String tableName=this.scheme.getTableName(tableId);
            ConfigBlob blob=null;
            if (this.plainMode){
                String keyName=this.scheme.getKeyValue(k);
                blob=this.configTable.getBlobByName(tableName,keyName);
            }
            else{
                int recId=this.scheme.getKeyCode(k);
                blob=this.configTable.getBlobById(tableName,recId);
            }

            // If the lookup gave null, the dereference below throws and the caller gets
            // StoreException rather than null.
            if (decryptBlock) {
                return this.finishRecord(blob,keyId);
            } else {
                return blob.getBytes();
            }
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Mirror of sealRecord: setCertificate runs before verifyRecord, which strips the 32-byte tail
     * in encrypted mode.
     */
    public final byte[] finishRecord(MutableRecord blob,int keyId) throws StoreException {
        try {
        if(this.encrypted==false){
            return blob.getBytes();
        }
        else {
            this.journal.setCertificate(keyId,blob);
            this.scheme.verifyRecord(blob);

            return blob.getBytes();
        }


        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public byte[] loadConfigBytes(StoreKey storeKey) throws StoreException {
        try {
            byte[] bytes = readRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, storeKey,false, this.scheme.getTableCode(StorageScheme.TableId.TABLE_PLUGIN_CONFIG));
            return bytes;
        }
        catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void saveConfigBytes(StoreKey storeKey,byte[] bytes) throws StoreException {
        try{
            ConfigBlob blob=scheme.createBlob(storeKey,bytes);
            writeConfigRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, blob,false);

        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    public void writeConfigBytes(StoreKey storeKey,byte[] bytes) throws StoreException {
        try{
            ConfigBlob blob=scheme.createBlob(storeKey,bytes);

            writeConfigRecord(StorageScheme.TableId.TABLE_PLUGIN_CONFIG, blob,false);

        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Tables must exist before openDatabases, which sets their connections, and initialize runs
     * only after that. configTable is not initialized here.
     */
    public void configureMode(boolean plainMode) throws StoreException{
        try{
            this.plainMode=plainMode;
            if(this.plainMode){
                this.configTable=new PlainTable(this.fileLock);
                this.cacheTable=new PlainTable(this.tableLock);
                this.backingTable=new PlainTable(this.tableLock);
                this.recordTable=new PlainTable(this.tableLock);
                this.scheme=new PlainStorageScheme();
            }
            else {
                this.configTable=new EncryptedTable(this.fileLock);
                this.cacheTable=new EncryptedTable(this.tableLock);
                this.backingTable=new EncryptedTable(this.tableLock);
                this.recordTable=new EncryptedTable(this.tableLock);
                this.scheme=new EncryptedStorageScheme();
            }
            // filesTable is the same object as backingTable, so both share state and tableLock.
            this.filesTable=this.backingTable;
            this.openDatabases();
            this.backingTable.initialize();
            this.cacheTable.initialize();
            this.recordTable.initialize();
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }

    /**
     * Every database is opened at version 1. The files, backing and record connections all use the
     * DB_PLUGIN_FILES name.
     */
    public final void openDatabases() throws StoreException {
        try{
            String configName=this.scheme.getDbName(StorageScheme.DbId.DB_PLUGIN_CONFIG);
            this.configDb=DatabaseHelper.openConfigDatabase(this.context, configName,1);
            configName=this.scheme.getDbName(StorageScheme.DbId.DB_PLUGIN_FILES);
            this.filesDb=DatabaseHelper.openCacheDatabase(this.context, configName,1);
            String filesName=this.scheme.getDbName(StorageScheme.DbId.DB_PLUGIN_FILES);
            this.backingDb=DatabaseHelper.openBackingDatabase(this.context,filesName ,1);
            filesName=this.scheme.getDbName(StorageScheme.DbId.DB_PLUGIN_FILES);
            this.recordDb=DatabaseHelper.openRecordDatabase(this.context,filesName ,1);
            this.configTable.setConnection(this.configDb.getConfigConnection());
            this.cacheTable.setConnection(this.filesDb.getCacheConnection());
            this.backingTable.setConnection(this.backingDb.getBackingConnection());
            this.recordTable.setConnection(this.recordDb.getRecordConnection());
        } catch (Exception e) {
            throw new StoreException(e);
        }
    }


    /**
     * Upgrades data version 1 to 2. Returns true when done or when no upgrade applies, and false
     * on any failure, including a failed version read.
     */
    public boolean migrateLegacyFiles(){
        // Legacy names always come from the plain scheme, whichever mode is active.
        StorageScheme pScheme=new PlainStorageScheme();

        try{
            int version=this.readVersion(StoreKey.kDbConfigDataVersion);
            if (version==1){
                try {
                    String tableName=pScheme.getTableName(StorageScheme.TableId.TABLE_PLUGIN_FILES);
                    String cfgName=pScheme.getDbName(StorageScheme.DbId.DB_PLUGIN_CONFIG);
                    String srcDb=this.backingTable.getDatabasePath();
                    // Attaching the backing database file lets a single SQL statement copy rows
                    // into it from the config connection.
                    this.configTable.attachDatabase(srcDb,"filesDb");
                    this.configTable.beginTransaction();

                    // Each hex-encoded key is renamed to what decodeHexName returns. One bad name
                    // aborts the whole migration.
                    for(String encodedName:this.configTable.listKeys(tableName)){
                        String name=this.decodeHexName(encodedName);
                        if (name==null){
                            throw new StorageException("Error during base64 conversion from old file names");
                        }
                        this.configTable.renameEntry(cfgName,tableName,encodedName,name);
                    }
                    //TRANSFORM AND IMPORT DATA
                    String sql=String.format("INSERT INTO filesDb.%s SELECT id, val0, val1, val2, val3, 0 AS val4, record, id AS mainfile FROM %s",tableName,tableName);
                    // Copies every row into filesDb, with val4 set to 0 and mainfile set to the
                    // row's own id.
                    this.configTable.executeSql(sql);
                    this.configTable.dropTable(tableName);
                    // The version bump is written inside the same transaction, before the commit.
                    this.putConfigVersion(StoreKey.kDbConfigDataVersion,2);
                    this.configTable.commitTransaction();
                }
                catch (Exception e){
                    // On failure the transaction is ended without commit and the error is
                    // rethrown. The outer catch turns it into false.
                    this.configTable.endTransaction();
                    throw new StorageException("Error during conversion",e);
                }
                finally {
                    // Runs on both paths, so filesDb is never left attached.
                    this.configTable.detachDatabase("filesDb");
                }
            }
            return true;
        }
        catch (Exception e){
            return false;
        }
    }

    /**
     * Takes two hex digits per byte, then re-encodes with ByteCodec.toBase64. Example: "0a1f"
     * gives bytes 0x0A, 0x1F. Null input or an odd length throws inside the try and yields null.
     */
    public final String decodeHexName(String encodedName) {
        try {
            int len = encodedName.length();
            byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(encodedName.charAt(i), 16) << 4)
                        + Character.digit(encodedName.charAt(i+1), 16));
            }
            return ByteCodec.toBase64(data);

        }catch (Exception e){
            return null;
        }
    }
}
