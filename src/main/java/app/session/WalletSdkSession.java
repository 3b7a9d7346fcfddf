/*
 * Manages an Android SDK data store made of numbered tables, each with its own keys, plus a
 * separate HelixDatabase whose registration data and applications are copied into that store.
 * initialize() sets the order: it builds the SdkDataStore, picks a protection level (the stored
 * one, NONE on first run, or a detected one), creates the matching keystore, then calls
 * ensureDatabase. ensureDatabase runs openWithProtection, which in one transaction either creates
 * each missing table (prepareTable for keys, then initTable or initTableDefaults for default
 * values) or loads its keys with loadTableKeys, and then checks the tables' magic words. The
 * keyStore field must be set before any table work, because prepareTable and loadTableKeys call it
 * directly. After setup, syncCertificates refreshes the stored certificates, the HelixDatabase is
 * opened, and refreshApplications later copies its contents over and deletes its tables.
 */
package app.session;

import android.content.Context;

import app.cert.CertificateStore;
import app.cert.SdkDataStore;
import app.cert.StorageField;
import app.keytables.HardwareKeyStore;
import app.keytables.NoneKeyStore;
import app.keytables.SoftwareKeyStore;

import com.idconnect.params.WalletApplication;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;
import com.telmerex.mobile.sdk.runtime.SdkCore;
import com.telmerex.mobile.sdk.runtime.SdkCoreException;
import com.telmerex.mobile.sdk.runtime.SdkUtils;

import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import submitRegister.DatabaseException;
import submitRegister.HelixDatabase;

import device.DeviceInfo;

import api.ApiProtectionLevel;
import api.Capabilities;
import api.LogCategory;
import api.SdkError;

import model.CardParseException;
import model.CardSettings;
import model.DeviceStatus;
import model.MessageTransport;
import model.TransmitCommand;

import keystore.KeyStore;
import keystore.KeyStoreException2;

/**
 * All collaborators are public fields shared by every method. dataStore and database are first
 * assigned in initialize() and keyStore in initKeystore, so initialize() has to run before any
 * table, getter or setter method is used.
 */
public class WalletSdkSession {

    /**
     * Used only in initialize(), to build the SdkDataStore and to open the HelixDatabase.
     */
    public Context context;
    /**
     * Queried while writing device-info defaults (initTable for TABLE_DEVICE_INFO,
     * initTableDefaults for TABLE_SDK_CONFIG); an SdkCoreException from it becomes a
     * SessionException.
     */
    public SdkCore deviceInfoProvider;
    /**
     * Set true only when the HelixDatabase opens, is not corrupted and reports version 0;
     * refreshApplications returns at once while this is false.
     */
    public boolean open;

    /**
     * The HelixDatabase opened in initialize(); loadState and refreshApplications read from it,
     * and clearTables deletes four of its tables afterwards.
     */
    public HelixDatabase database;
    public SdkDataStore dataStore;
    public KeyStore keyStore;
    /**
     * Set true by initialize() when the HelixDatabase reports zero tables, or by
     * refreshApplications after a successful copy; unload() sets it back to false.
     */
    public boolean loaded;
    /**
     * In-memory level, NONE until initialize() replaces it with the resolved level; initTable and
     * initTableDefaults write this value into the SDK config table.
     */
    public ApiProtectionLevel protectionLevel;


    /**
     * Only records the dependencies; no storage is opened here, so dataStore, keyStore and
     * database stay null until initialize() runs.
     */
    public WalletSdkSession(Context context, SdkCore deviceInfoProvider) {
        this.context = context;
        this.deviceInfoProvider = deviceInfoProvider;
        this.open = false;
        this.loaded = false;
        this.protectionLevel = ApiProtectionLevel.NONE;
    }

    /**
     * Runs table setup for one level inside a single dataStore transaction: NONE uses
     * setupRegistrationTables, and every other level uses setupSdkTables. For example,
     * HW_PROTECTION goes to setupSdkTables, and if its three magic words match, the transaction is
     * ended and true is returned. Any exception from the setup is caught, the transaction is
     * rolled back and false is returned, which lets ensureDatabase decide to wipe and retry.
     */
    public final boolean openWithProtection(ApiProtectionLevel level) {
        try {
            dataStore.beginTransaction();
            boolean ok = false;
            if (level == ApiProtectionLevel.NONE) {
                ok = setupRegistrationTables();
            } else {
                ok = setupSdkTables();
            }
            // A table set that fails its magic-word check is rolled back and returns false here
            // without reaching endTransaction.
            if (!ok) {
                dataStore.rollbackTransaction();
                return false;
            }
            // Reading the current protection level works as a presence check: if the read throws,
            // UNKNOWN is written so the field holds a value before the transaction ends.
            try {
                this.dataStore.readCurrentProtectionLevel();
            } catch (Exception e) {
                this.dataStore.writeProtectionLevel(ApiProtectionLevel.UNKNOWN);
            }
            this.dataStore.endTransaction();
            return true;
        } catch (Exception e) {
            // A failing rollback is ignored so the method still reports false instead of throwing.
            try {
                dataStore.rollbackTransaction();
            } catch (Exception e1) {
            }
            return false;
        }
    }

    /**
     * Writes the default contents of a newly created table on the SDK-table path (setupSdkTables).
     * Only TABLE_FILES, TABLE_LC_MESSAGES and TABLE_SDK_CONFIG are handled; any other table
     * reaches the default branch. Every failure, including the default branch and a device-info
     * fetch failure, is caught by the outer catch and rethrown as a SessionException with the
     * message "Unable to set default values", so callers cannot tell the causes apart.
     */
    public final void initTableDefaults(CertificateStore.SdkTable table) throws SessionException {
        try {
            switch (table) {
                case TABLE_FILES:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kFileDataMagicWord,
                            dataStore.getMagicWord(StorageField.kFileDataMagicWord));
                    dataStore.writeVersion(StorageField.kFileDataVersion, 1);

                    break;
                case TABLE_LC_MESSAGES:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kLcMessageDataMagicWord,
                            dataStore.getMagicWord(StorageField.kLcMessageDataMagicWord));
                    dataStore.writeVersion(StorageField.kLcMessageDataVersion, 1);

                    break;
                case TABLE_SDK_CONFIG:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kSdkConfigDataMagicWord,
                            dataStore.getMagicWord(StorageField.kSdkConfigDataMagicWord));
                    dataStore.writeVersion(StorageField.kSdkConfigDataVersion, 1);

                    // Write the current protection level
                    dataStore.writeSdkProtection(protectionLevel);

                    // Write registered flag
                    this.setRegistered(false);
                    // Write registration state
                    this.setRegistrationState("NOT SET");
                    // -1 is the starting timestamp; refreshApplications overwrites it with the
                    // timestamp it is given.
                    this.setTimestamp(-1);
                    // The same literal device key is written by initTable for TABLE_REGISTRATION;
                    // loadState later replaces it with the key read from the HelixDatabase.
                    this.setDeviceKey("AAAAAAAAAAA=");
                    this.setMessageTransport(DefaultSettings.messageTransport);
                    this.setAuthToken("");
                    this.setDeviceStatus(DefaultSettings.deviceStatus);

                    // Device info is fetched only after the fixed defaults above are written. If
                    // the fetch throws, the exception reaches openWithProtection, which rolls back
                    // the whole transaction, including those writes.
                    DeviceInfo dif1 = null;
                    try {
                        dif1 = this.deviceInfoProvider.m();
                    } catch (SdkCoreException ex) {
                        SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error fetching device infos", ex);
                        throw new SessionException(error);
                    }
                    this.setSerialNumber(dif1.getSerialNumber());
                    this.setDeviceModel(dif1.getDeviceModel());
                    this.setDeviceName(dif1.getDeviceName());
                    this.setDeviceOs(dif1.getDeviceOs());
                    this.setSdkConfig(dif1.getCapabilities());
                    // Store imported certificates (1 - 6)
                    dataStore.writeCertificate(StorageField.kCertProduction, dataStore.fetchCertificate(StorageField.kCertProduction));
                    // Each certificate slot is filled with the current fetchCertificate value;
                    // syncCertificates later rewrites a slot only when its stored value differs
                    // from the fetched one.
                    dataStore.writeCertificate(StorageField.kCertProduction_Backup_1, dataStore.fetchCertificate(StorageField.kCertProduction_Backup_1));
                    dataStore.writeCertificate(StorageField.kCertProduction_Backup_2, dataStore.fetchCertificate(StorageField.kCertProduction_Backup_2));
                    dataStore.writeCertificate(StorageField.kCertNonProduction, dataStore.fetchCertificate(StorageField.kCertNonProduction));
                    dataStore.writeCertificate(StorageField.kCertNonProduction_Backup_1, dataStore.fetchCertificate(StorageField.kCertNonProduction_Backup_1));
                    dataStore.writeCertificate(StorageField.kCertNonProduction_Backup_2, dataStore.fetchCertificate(StorageField.kCertNonProduction_Backup_2));
                    break;
                // TABLE_REGISTRATION, TABLE_BLE_CONFIG, TABLE_CERT_DATA and TABLE_DEVICE_INFO end
                // up here; the thrown error is replaced by the outer catch.
                default:
                    SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error");
                    throw new SessionException(error);
            }
        } catch (Exception e) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Unable to set default values");
            throw new SessionException(error);
        }
    }

    public void setDeviceModel(String model) throws SessionException {
        dataStore.writeDeviceModel(model);
    }

    /**
     * Tries to open the store once. On failure it wipes the whole store with clearStore and tries
     * again, so every stored value is lost before the second attempt. For example, a mismatched
     * magic word makes the first attempt return false; after clearAll no table exists, so each one
     * is created again with the expected word and the retry passes. A second failure throws
     * "Unable to init database".
     */
    public void ensureDatabase(ApiProtectionLevel protectionLevel) throws SessionException  {
        boolean ok = this.openWithProtection(protectionLevel);
        if (!ok) {
            this.clearStore();
            ok = this.openWithProtection(protectionLevel);
            if (!ok) {
                SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Unable to init database");
                throw new SessionException(error);
            }
        }
    }

    /**
     * Compares the stored magic word of all seven tables with the store's expected word, in a
     * fixed order, and returns false at the first mismatch. Only setupRegistrationTables (the NONE
     * path) calls it, and a false result makes openWithProtection roll back.
     */
    public final boolean verifyMagicWords() throws SessionException {
        // SDK CONFIG table
        StorageField field = StorageField.kSdkConfigDataMagicWord;
        String magicWord = dataStore.readMagicWord(field);
        String defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        // Registration table
        field = StorageField.kRegistrationDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        // Files table
        field = StorageField.kFileDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        // BLE Config table
        field = StorageField.kBleConfigDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        // Device Info table
        field = StorageField.kDeviceInfoDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        // Certificate table
        field = StorageField.kCertDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }

        // Lc Message table
        field = StorageField.kLcMessageDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        return true;
    }

    /**
     * Removes all stored data through clearAll; ensureDatabase calls it between its two open
     * attempts.
     */
    public final void clearStore() {
        dataStore.clearAll();
    }

    /**
     * Default-writing counterpart used by setupRegistrationTables. Each case writes that table's
     * magic word, a version number and its own defaults, and unlike initTableDefaults it never
     * writes another table's fields. As in initTableDefaults, every failure, including the default
     * branch, is rethrown as "Unable to set default values".
     */
    public final void initTable(CertificateStore.SdkTable table) throws SessionException {
        try {
            switch (table) {
                case TABLE_REGISTRATION:
                    // Register current magic word
                    StorageField field = StorageField.kRegistrationDataMagicWord;
                    dataStore.writeMagicWord(field, dataStore.getMagicWord(field));
                    dataStore.writeVersion(StorageField.kRegistrationDataVersion, 1);
                    // Write registered flag
                    this.setRegistered(false);
                    // Write registration state
                    this.setRegistrationState("NOT SET");
                    this.setTimestamp(-1);
                    this.setDeviceKey("AAAAAAAAAAA=");
                    break;
                case TABLE_BLE_CONFIG:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kBleConfigDataMagicWord,
                            dataStore.getMagicWord(StorageField.kBleConfigDataMagicWord));
                    dataStore.writeVersion(StorageField.kBleConfigDataVersion, 1);
                    break;
                case TABLE_CERT_DATA:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kCertDataMagicWord,
                            dataStore.getMagicWord(StorageField.kCertDataMagicWord));
                    dataStore.writeVersion(StorageField.kCertDataVersion, 1);

                    // The same six certificate slots that initTableDefaults fills for
                    // TABLE_SDK_CONFIG, each copied from fetchCertificate.
                    dataStore.writeCertificate(StorageField.kCertProduction, dataStore.fetchCertificate(StorageField.kCertProduction));
                    dataStore.writeCertificate(StorageField.kCertProduction_Backup_1, dataStore.fetchCertificate(StorageField.kCertProduction_Backup_1));
                    dataStore.writeCertificate(StorageField.kCertProduction_Backup_2, dataStore.fetchCertificate(StorageField.kCertProduction_Backup_2));
                    dataStore.writeCertificate(StorageField.kCertNonProduction, dataStore.fetchCertificate(StorageField.kCertNonProduction));
                    dataStore.writeCertificate(StorageField.kCertNonProduction_Backup_1, dataStore.fetchCertificate(StorageField.kCertNonProduction_Backup_1));
                    dataStore.writeCertificate(StorageField.kCertNonProduction_Backup_2, dataStore.fetchCertificate(StorageField.kCertNonProduction_Backup_2));
                    break;
                case TABLE_DEVICE_INFO:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kDeviceInfoDataMagicWord,
                            dataStore.getMagicWord(StorageField.kDeviceInfoDataMagicWord));
                    // This table starts at version 2, while every other table starts at 1.
                    // setupRegistrationTables resets the device status only when this version
                    // reads 1, so a table created here skips that reset.
                    dataStore.writeVersion(StorageField.kDeviceInfoDataVersion, 2);
                    this.setMessageTransport(DefaultSettings.messageTransport);
                    this.setAuthToken("");
                    this.setDeviceStatus(DefaultSettings.deviceStatus);

                    DeviceInfo dif = null;
                    try {
                        // As in initTableDefaults, the transport, token and status defaults are
                        // already written when this fetch runs; a failure rolls them back through
                        // openWithProtection.
                        dif = this.deviceInfoProvider.m();
                    } catch (SdkCoreException ex) {
                        SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error fetching device infos", ex);
                        throw new SessionException(error);
                    }

                    this.setSerialNumber(dif.getSerialNumber());
                    this.setDeviceModel(dif.getDeviceModel());
                    this.setDeviceName(dif.getDeviceName());
                    this.setDeviceOs(dif.getDeviceOs());

                    this.setSdkConfig(dif.getCapabilities());

                    break;
                case TABLE_FILES:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kFileDataMagicWord,
                            dataStore.getMagicWord(StorageField.kFileDataMagicWord));
                    dataStore.writeVersion(StorageField.kFileDataVersion, 1);

                    break;
                case TABLE_LC_MESSAGES:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kLcMessageDataMagicWord,
                            dataStore.getMagicWord(StorageField.kLcMessageDataMagicWord));
                    dataStore.writeVersion(StorageField.kLcMessageDataVersion, 1);

                    break;
                case TABLE_SDK_CONFIG:
                    // Register current magic word
                    dataStore.writeMagicWord(
                            StorageField.kSdkConfigDataMagicWord,
                            dataStore.getMagicWord(StorageField.kSdkConfigDataMagicWord));
                    dataStore.writeVersion(StorageField.kSdkConfigDataVersion, 1);

                    // Write the current protection level
                    dataStore.writeSdkProtection(protectionLevel);

                    break;
                default:
                    SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error");
                    throw new SessionException(error);
            }
        } catch (Exception e) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Unable to set default values");
            throw new SessionException(error);
        }
    }


    public void setDeviceName(String onlineName) throws SessionException {
        dataStore.writeDeviceName(onlineName);
    }


    /**
     * Creates the keystore for the level and hands it to dataStore. It must run before
     * prepareTable or loadTableKeys, which both use the keyStore field. A KeyStoreException2 from
     * createKeystore becomes a SessionException and dataStore.setKeyStore is then not called.
     */
    public final void initKeystore(ApiProtectionLevel level) throws SessionException {
        try {
            keyStore = createKeystore(level);
        } catch (KeyStoreException2 ex) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Unable to init keystore");
            throw new SessionException(error);
        }
        dataStore.setKeyStore(keyStore);
    }

    public void commitStore() {
        dataStore.commit();
    }


    public void setSerialNumber(String serViewerNumber) throws SessionException {
        dataStore.writeSerialNumber(serViewerNumber);
    }


    public void setProtectionLevel(ApiProtectionLevel protectionLevel) throws SessionException {
        dataStore.writeProtectionLevel(protectionLevel);
    }


    /**
     * Deletes four HelixDatabase tables, each in its own try block, so one failed delete does not
     * stop the others; every DatabaseException is ignored. refreshApplications calls this after a
     * successful copy.
     */
    public final void clearTables() {
        try {
            database.deleteTable("TABLE_CONFIG");
        } catch (DatabaseException e) {
        }
        try {
            database.deleteTable("TABLE_BLE");
        } catch (DatabaseException e) {
        }
        try {
            database.deleteTable("TABLE_CARDS");
        } catch (DatabaseException e) {
        }
        try {
            database.deleteTable("TABLE_ACTIVE");
        } catch (DatabaseException e) {
        }
    }


    public void setAuthToken(String authToken) throws SessionException {
        dataStore.writeAuthToken(authToken);
    }


    /**
     * The flag is cleared before the database call, so it is false even when setEnabled(false)
     * throws.
     */
    public void unload() {
        this.loaded = false;
        try {
            database.setEnabled(false);
        } catch (Exception e) {

        }
    }


    public void setDeviceOs(String deviceOs) throws SessionException {
        dataStore.writeDeviceOs(deviceOs);
    }


    /**
     * Copies the push token, registration flag, registration state and device key from the
     * HelixDatabase into the data store. The push token is optional: a null token or a failed read
     * or write leaves the stored transport unchanged. The other three values are required, and any
     * failure ends the method with a StorageException. The device key is passed through SdkUtils.a
     * before it is stored.
     */
    public final void loadState() throws StorageException {
        try {
            try {
                String pushToken = database.getGcmToken();
                // The transport is written first; if that write throws, the token is not stored
                // and the error is ignored.
                if (pushToken != null) {
                    setMessageTransport(MessageTransport.GCM);
                    setAuthToken(pushToken);
                }
            } catch (SessionException ex) {
            } catch (DatabaseException ex) {
            }
            try {
                boolean regFlag = database.isRegistered();
                setRegistered(regFlag);
            } catch (DatabaseException ex) {
                throw new StorageException(ex);
            }
            try {
                String state = database.getRegistrationState();
                setRegistrationState(state);
            } catch (SessionException ex) {
                throw new StorageException(ex);
            } catch (DatabaseException ex) {
                throw new StorageException(ex);
            }
            try {
                String deviceKey = database.getDeviceKey();
                this.setDeviceKey(SdkUtils.a(deviceKey));
            } catch (SessionException ex) {
                throw new StorageException(ex);
            } catch (DatabaseException ex) {
                throw new StorageException(ex);
            }
        } catch (Exception ex) {
            throw new StorageException(ex);
        }
    }


    public JSONArray getApplicationsJson() throws SessionException {
        return dataStore.readApplicationsJson();
    }


    public ArrayList<TransmitCommand> getCardList() throws SessionException {
        return dataStore.readCards();
    }


    /**
     * Returns the in-memory level chosen by initialize(), not the persisted one; use
     * getStoredProtectionLevel for the stored value.
     */
    public ApiProtectionLevel getProtectionLevel() {
        return protectionLevel;
    }


    /**
     * initialize() treats any exception from this read as an uninitialized store and later writes
     * the level it resolves.
     */
    public ApiProtectionLevel getStoredProtectionLevel() throws SessionException {
        return dataStore.readProtectionLevel();
    }


    public int getFormatVersion() throws SessionException {
        return dataStore.readFormatVersion();
    }


    public String getSerialNumber() throws SessionException {
        return dataStore.readSerialNumber();
    }


    public boolean isActive() throws SessionException {
        return dataStore.isActive();
    }


    public long getTimestamp() throws SessionException {
        return dataStore.readTimestamp();
    }


    public String getDeviceName() throws SessionException {
        return dataStore.readDeviceName();
    }


    public Capabilities getSdkConfig() throws SessionException {
        return dataStore.readSdkConfig();
    }


    /**
     * Reads the three non-production slots in a fixed order (primary, backup 1, backup 2) and
     * converts each with SdkUtils.i, so a successful call returns an array of length three.
     * Passing an empty array to toArray makes it allocate a correctly sized array. A failing read
     * propagates as SessionException.
     */
    public Certificate[] getNonProductionCertificates() throws SessionException {
        List<Certificate> tmpCerts = new ArrayList<>();
        tmpCerts.add(SdkUtils.i(dataStore.readCertificate(StorageField.kCertNonProduction)));
        tmpCerts.add(SdkUtils.i(dataStore.readCertificate(StorageField.kCertNonProduction_Backup_1)));
        tmpCerts.add(SdkUtils.i(dataStore.readCertificate(StorageField.kCertNonProduction_Backup_2)));

        Certificate[] certs = new Certificate[]{};
        return tmpCerts.toArray(certs);
    }


    /**
     * Reads the field that openWithProtection checks; when that read throws there, UNKNOWN is
     * written to it through writeProtectionLevel.
     */
    public ApiProtectionLevel getCurrentProtectionLevel() throws SessionException {
        return dataStore.readCurrentProtectionLevel();
    }


    public DeviceStatus getDeviceStatus() throws SessionException {
        return dataStore.readDeviceStatus();
    }


    public boolean isOpen() {
        return open;
    }


    public String getStoredSecret() throws SessionException {
        return dataStore.readStoredSecret();
    }


    public boolean isLoaded() {
        return loaded;
    }


    public String getAccountId() throws SessionException {
        return dataStore.readAccountId();
    }


    /**
     * Builds the whole session in a fixed order: data store, protection level, keystore, tables,
     * certificates, then the HelixDatabase. Problems with the HelixDatabase only affect the open
     * and loaded flags. A failure in keystore or table setup throws a SessionException out of this
     * method.
     */
    public void initialize() throws SessionException {
        this.dataStore = new SdkDataStore(this.context);
        this.dataStore.init();
        boolean isFirstRun = this.dataStore.isFirstRun();
        // isFirstRun is captured here, before any table work, and decides the fallback level
        // below.
        this.dataStore.setFirstRun(isFirstRun);
        // Try to load current protection level
        ApiProtectionLevel protectionLevel;
        boolean initialized;
        try {
            // A failed read of the stored level is treated as not initialized; the resolved level
            // is then written after the tables exist.
            protectionLevel = this.getStoredProtectionLevel();
            initialized = true;
        } catch (Exception ex) {
            initialized = false;
            protectionLevel = ApiProtectionLevel.UNKNOWN;
        }
        // Detect preferred protection level
        if (protectionLevel == ApiProtectionLevel.UNKNOWN) {
            // Resolution example: on a fresh install the read throws, so the level is UNKNOWN;
            // with isFirstRun set it becomes NONE. After a failed read on a later run,
            // NoneKeyStore.detectProtectionLevel picks the level instead.
            if (isFirstRun) {
                protectionLevel = ApiProtectionLevel.NONE;
            } else {
                protectionLevel = new NoneKeyStore().detectProtectionLevel();
            }
        }
        // Initialize keystore
        this.initKeystore(protectionLevel);
        if (protectionLevel == ApiProtectionLevel.NONE) {
            // On the NONE path the SDK config and registration table keys are loaded before
            // ensureDatabase runs its own setup.
            this.loadTableKeys(CertificateStore.SdkTable.TABLE_SDK_CONFIG);
            this.loadTableKeys(CertificateStore.SdkTable.TABLE_REGISTRATION);
            this.dataStore.isActive();
        }

        // The field must hold the resolved level before ensureDatabase, because initTable and
        // initTableDefaults write this.protectionLevel into new SDK config tables.
        this.protectionLevel = protectionLevel;
        // First, try to use current protection level
        this.ensureDatabase(protectionLevel);
        // Store the protection level if it could not be read before
        if (!initialized) {
            // Written only when the earlier read failed, so an existing stored level is never
            // overwritten here.
            this.dataStore.writeSdkProtection(protectionLevel);
        }
        // Update certificates
        syncCertificates();

        // Init database
        try {
            // The database name and version arguments are fixed here. Any exception while opening
            // or reading it leaves open false without failing initialize().
            database = new HelixDatabase(context, "helix.db", 1);
            database.open();
            if (!database.isCorrupted()) {
                // Only database version 0 marks the session as open
                byte dbVersion = database.getVersion();
                switch (dbVersion) {
                    case 0:
                        open = true;
                        break;
                    case 1:
                        open = false;
                        break;
                    case 2:
                        open = false;
                        break;
                    default:
                        open = false;
                }
            } else {
                open = false;
            }

        } catch (Exception e) {
            open = false;
        }

        try {
            // A database with zero tables counts as loaded. Any exception, including one from a
            // database that failed to open, is swallowed and loaded keeps its current value.
            if (database.getTableCount() == 0) {
                loaded = true;
            }
        } catch (Exception e) {
        }
    }


    public String getDeviceToken() throws SessionException {
        return dataStore.readDeviceToken();
    }


    public int getRetryCount() throws SessionException {
        return dataStore.readRetryCount();
    }


    /**
     * Same as getNonProductionCertificates but for the three production slots, in the order
     * primary, backup 1, backup 2.
     */
    public Certificate[] getProductionCertificates() throws SessionException {
        List<Certificate> tmpCerts = new ArrayList<>();
        tmpCerts.add(SdkUtils.i(dataStore.readCertificate(StorageField.kCertProduction)));
        tmpCerts.add(SdkUtils.i(dataStore.readCertificate(StorageField.kCertProduction_Backup_1)));
        tmpCerts.add(SdkUtils.i(dataStore.readCertificate(StorageField.kCertProduction_Backup_2)));
        Certificate[] certs = new Certificate[]{};
        return tmpCerts.toArray(certs);
    }


    /**
     * Builds or reopens the three tables used when the level is not NONE. A missing table gets
     * created, receives fresh keys through prepareTable and gets its defaults from
     * initTableDefaults; an existing one only has its keys loaded. TABLE_SDK_CONFIG comes first,
     * and its defaults also write the registration, device and certificate fields. Returns the
     * result of verifyCoreTables; exceptions propagate to openWithProtection.
     */
    public final boolean setupSdkTables() throws SessionException {
        if (!dataStore.tableExists(CertificateStore.SdkTable.TABLE_SDK_CONFIG)) {
            dataStore.createTable(CertificateStore.SdkTable.TABLE_SDK_CONFIG);
            this.prepareTable(CertificateStore.SdkTable.TABLE_SDK_CONFIG);
            this.initTableDefaults(CertificateStore.SdkTable.TABLE_SDK_CONFIG);
        } else {
            // Get table keys
            loadTableKeys(CertificateStore.SdkTable.TABLE_SDK_CONFIG);
        }
        if (!dataStore.tableExists(CertificateStore.SdkTable.TABLE_FILES)) {
            dataStore.createTable(CertificateStore.SdkTable.TABLE_FILES);
            this.prepareTable(CertificateStore.SdkTable.TABLE_FILES);
            this.initTableDefaults(CertificateStore.SdkTable.TABLE_FILES);
        } else {
            // Get table keys
            loadTableKeys(CertificateStore.SdkTable.TABLE_FILES);
        }
        if (!dataStore.tableExists(CertificateStore.SdkTable.TABLE_LC_MESSAGES)) {
            // TABLE_LC_MESSAGES is built through prepareDatabase and createSchema rather than
            // createTable, and also gets an index on column val2. A failing index creation is
            // ignored and setup continues.
            dataStore.prepareDatabase();
            dataStore.createSchema(CertificateStore.SdkTable.TABLE_LC_MESSAGES);

            try {
                dataStore.createIndex(CertificateStore.SdkTable.TABLE_LC_MESSAGES, "index0", "val2");
            } catch (Exception ex) {

            }
            this.prepareTable(CertificateStore.SdkTable.TABLE_LC_MESSAGES);
           this.initTableDefaults(CertificateStore.SdkTable.TABLE_LC_MESSAGES);
        } else {
            // Get table keys
            loadTableKeys(CertificateStore.SdkTable.TABLE_LC_MESSAGES);
        }
        if (!verifyCoreTables()) {
            return false;
        }
        return true;
    }


    public String getSessionKey() throws SessionException {
        return dataStore.readSessionKey();
    }


    /**
     * Builds or reopens the table set used for protection level NONE. The SDK config table is
     * never created on this path; only its keys are loaded. TABLE_REGISTRATION, TABLE_FILES and
     * TABLE_LC_MESSAGES are created when missing, while TABLE_BLE_CONFIG, TABLE_DEVICE_INFO and
     * TABLE_CERT_DATA only have their keys loaded. All seven magic words are then checked and two
     * version fields are ensured.
     */
    public final boolean setupRegistrationTables() throws SessionException {
        loadTableKeys(CertificateStore.SdkTable.TABLE_SDK_CONFIG);
        if (!dataStore.tableExists(CertificateStore.SdkTable.TABLE_REGISTRATION)) {
            dataStore.createTable(CertificateStore.SdkTable.TABLE_REGISTRATION);
            this.prepareTable(CertificateStore.SdkTable.TABLE_REGISTRATION);
            // Unlike setupSdkTables, the keys of a new table are loaded right after prepareTable
            // and before initTable writes its defaults.
            loadTableKeys(CertificateStore.SdkTable.TABLE_REGISTRATION);
            this.initTable(CertificateStore.SdkTable.TABLE_REGISTRATION);

        } else {
            // Get table keys
            loadTableKeys(CertificateStore.SdkTable.TABLE_REGISTRATION);
        }
        if (!dataStore.tableExists(CertificateStore.SdkTable.TABLE_FILES)) {
            dataStore.createTable(CertificateStore.SdkTable.TABLE_FILES);
            this.prepareTable(CertificateStore.SdkTable.TABLE_FILES);
            loadTableKeys(CertificateStore.SdkTable.TABLE_FILES);
            this.initTable(CertificateStore.SdkTable.TABLE_FILES);
        } else {
            // Get table keys
            loadTableKeys(CertificateStore.SdkTable.TABLE_FILES);
        }
        // Get table keys
        loadTableKeys(CertificateStore.SdkTable.TABLE_BLE_CONFIG);
        // Get table keys
        loadTableKeys(CertificateStore.SdkTable.TABLE_DEVICE_INFO);
        // Get table keys
        loadTableKeys(CertificateStore.SdkTable.TABLE_CERT_DATA);

        if (!dataStore.tableExists(CertificateStore.SdkTable.TABLE_LC_MESSAGES)) {
            dataStore.prepareDatabase();
            dataStore.createSchema(CertificateStore.SdkTable.TABLE_LC_MESSAGES);
            this.prepareTable(CertificateStore.SdkTable.TABLE_LC_MESSAGES);
            loadTableKeys(CertificateStore.SdkTable.TABLE_LC_MESSAGES);

            try {
                dataStore.createIndex(CertificateStore.SdkTable.TABLE_LC_MESSAGES, "index0", "val2");
            } catch (Exception ex) {

            }
            this.initTable(CertificateStore.SdkTable.TABLE_LC_MESSAGES);

        } else {
            // Get table keys
            loadTableKeys(CertificateStore.SdkTable.TABLE_LC_MESSAGES);
        }
        if (!verifyMagicWords()) {
            return false;
        }
        // Ensure these fields are set
        try {
            // A version field that cannot be read is written as 1, so the readVersion call below
            // has a value to return.
            dataStore.readVersion(StorageField.kCertDataVersion);
        } catch (Exception ex) {
            dataStore.writeVersion(StorageField.kCertDataVersion, 1);
        }
        try {
            dataStore.readVersion(StorageField.kDeviceInfoDataVersion);
        } catch (Exception ex) {
            dataStore.writeVersion(StorageField.kDeviceInfoDataVersion, 1);
        }

        // Upgrades device info from version 1 to 2 by resetting the device status to UNKNOWN. For
        // example, a store without kDeviceInfoDataVersion gets 1 written above, then reads 1 here,
        // gets status UNKNOWN and version 2; the next open reads 2 and skips this step.
        if (dataStore.readVersion(StorageField.kDeviceInfoDataVersion) == 1) {
            this.setDeviceStatus(DeviceStatus.UNKNOWN);
            dataStore.writeVersion(StorageField.kDeviceInfoDataVersion, 2);
        }

        return true;
    }


    public MessageTransport getMessageTransport() throws SessionException {
        return dataStore.readMessageTransport();
    }


    public int getCounterValue(int counterId) throws SessionException {
        return dataStore.readCounter(counterId);
    }


    public String getConfigValue() throws SessionException {
        return dataStore.readConfigValue();
    }


    /**
     * Turns HelixDatabase applications into TransmitCommand entries for refreshApplications. A
     * null list gives an empty list. Entries with a non-empty parent id, media definitions and
     * entries whose conversion throws CardParseException are skipped. For example, top-level app
     * A, child B with parent id A and media definition C give a list holding only A's conversion.
     * Any other exception discards the partial list and throws StorageException.
     */
    public final ArrayList<TransmitCommand> convertApplications(List<WalletApplication> applications) throws StorageException {

        ArrayList<TransmitCommand> list = new ArrayList<TransmitCommand>(0);

        if (applications == null) {
            return list;
        }
        try {
            for (WalletApplication a : applications) {
                if ((a.getParentId() != null) && (!a.getParentId().isEmpty())) {
                    continue;
                }
                if (a.isMediaDefinition()) {
                    continue;
                }
                TransmitCommand strippedApp = null;
                try {
                    strippedApp = TransmitCommand.fromApplication(a);
                } catch (CardParseException e) {
                    continue;
                }
                list.add(strippedApp);
            }
        } catch (Exception ex) {
            throw new StorageException(ex);
        }
        return list;
    }


    /**
     * Maps protection levels to keystore types: NONE to NoneKeyStore, HW_PROTECTION and
     * OS_PROTECTION to HardwareKeyStore, SW_PROTECTION and NO_PROTECTION to SoftwareKeyStore. Any
     * other value, UNKNOWN included, throws KeyStoreException2, which initKeystore turns into a
     * SessionException.
     */
    public final KeyStore createKeystore(ApiProtectionLevel protectionLevel) throws KeyStoreException2 {
        KeyStore keystore;

        switch (protectionLevel) {
            case NONE:
                keystore = new NoneKeyStore();
                break;
            case HW_PROTECTION:
            case OS_PROTECTION:
                keystore = new HardwareKeyStore();
                break;
            case SW_PROTECTION:
            case NO_PROTECTION:
                keystore = new SoftwareKeyStore();
                break;
            default:
                throw new KeyStoreException2("Unable to init keystore");

        }

        // Try to initialize
        keystore.initialize(protectionLevel, LogCategory.CORE);
        return keystore;
    }


    /**
     * Brings the six stored certificate slots in line with fetchCertificate. Each stored value is
     * read first, and an empty string is used when the read throws. Then each fetched value is
     * written only if it differs. Example: a slot whose read fails compares the fetched value with
     * the empty string, so a non-empty fetched certificate is written. Every failure is ignored
     * per slot, so one bad slot never stops the others or fails initialize().
     */
    public final void syncCertificates() {
        // Read default certificates
        String defaultOperationalCert, defaultOperationalBackupCert1, defaultOperationalBackupCert2;
        String defaultTestCert, defaultTestBackupCert1, defaultTestBackupCert2;

        try {
            defaultOperationalCert = dataStore.readCertificate(StorageField.kCertProduction);
        } catch (Exception ex) {
            defaultOperationalCert = "";
        }
        try {
            defaultOperationalBackupCert1 = dataStore.readCertificate(StorageField.kCertProduction_Backup_1);
        } catch (Exception ex) {
            defaultOperationalBackupCert1 = "";
        }
        try {
            defaultOperationalBackupCert2 = dataStore.readCertificate(StorageField.kCertProduction_Backup_2);
        } catch (Exception ex) {
            defaultOperationalBackupCert2 = "";
        }
        try {
            defaultTestCert = dataStore.readCertificate(StorageField.kCertNonProduction);
        } catch (Exception ex) {
            defaultTestCert = "";
        }
        try {
            defaultTestBackupCert1 = dataStore.readCertificate(StorageField.kCertNonProduction_Backup_1);
        } catch (Exception ex) {
            defaultTestBackupCert1 = "";
        }
        try {
            defaultTestBackupCert2 = dataStore.readCertificate(StorageField.kCertNonProduction_Backup_2);
        } catch (Exception ex) {
            defaultTestBackupCert2 = "";
        }

        // Update default certificates
        try {
            String tmpOnline = dataStore.fetchCertificate(StorageField.kCertProduction);
            if (!defaultOperationalCert.equals(tmpOnline)) {
                // Write if different
                dataStore.writeCertificate(StorageField.kCertProduction, tmpOnline);
            }
        } catch (Exception ex) {

        }
        try {
            String tmpOnline = dataStore.fetchCertificate(StorageField.kCertProduction_Backup_1);
            if (!defaultOperationalBackupCert1.equals(tmpOnline)) {
                // Write if different
                dataStore.writeCertificate(StorageField.kCertProduction_Backup_1, tmpOnline);
            }
        } catch (Exception ex) {

        }
        try {
            String tmpOnline = dataStore.fetchCertificate(StorageField.kCertProduction_Backup_2);
            if (!defaultOperationalBackupCert2.equals(tmpOnline)) {
                // Write if different
                dataStore.writeCertificate(StorageField.kCertProduction_Backup_2, tmpOnline);
            }
        } catch (Exception ex) {

        }
        try {
            String tmpOnline = dataStore.fetchCertificate(StorageField.kCertNonProduction);
            if (!defaultTestCert.equals(tmpOnline)) {
                // Write if different
                dataStore.writeCertificate(StorageField.kCertNonProduction, tmpOnline);
            }
        } catch (Exception ex) {

        }
        try {
            String tmpOnline = dataStore.fetchCertificate(StorageField.kCertNonProduction_Backup_1);
            if (!defaultTestBackupCert1.equals(tmpOnline)) {
                // Write if different
                dataStore.writeCertificate(StorageField.kCertNonProduction_Backup_1, tmpOnline);
            }
        } catch (Exception ex) {

        }
        try {
            String tmpOnline = dataStore.fetchCertificate(StorageField.kCertNonProduction_Backup_2);
            if (!defaultTestBackupCert2.equals(tmpOnline)) {
              // Write if different
                dataStore.writeCertificate(StorageField.kCertNonProduction_Backup_2, tmpOnline);
            }
        } catch (Exception ex) {

        }


    }


    /**
     * Copies HelixDatabase state into the data store when the session is open. If loadState, the
     * timestamp write or the conversion fails, the store is marked not registered, the database is
     * marked not ready and nothing is deleted. On success the database is marked ready, loaded
     * becomes true, the database is enabled and its tables are deleted through clearTables.
     */
    public void refreshApplications(long timestamp) {
        if (!this.open) {
            return;
        }
        try {
            // Load previous state
            loadState();
            // Set timestamp, always
            setTimestamp(timestamp);
            for (TransmitCommand a : convertApplications(database.getApplications())) {
                // Cards that cannot be stored are skipped
                try {
                    addCard(a);
                } catch (SessionException ex) {
                }
            }
        } catch (Exception ex) {
            // Mark as not registered and not ready
            try {
                setRegistered(false);
                database.setReady(false);
            } catch (Exception e) {
            }
            return;
        }
        // Done!
        try {
            database.setReady(true);
            try {
                // loaded is assigned before setEnabled, so it stays true even if enabling throws;
                // clearTables is skipped only when setReady(true) itself throws.
                loaded = true;
                database.setEnabled(true);
            } catch (Exception ex) {
            }
            this.clearTables();
        } catch (Exception ex) {
        }
    }


    /**
     * Registers one table's keys with the keystore, using the field names and table id that
     * prepareTable used when it created them. Ids are SDK_CONFIG 1, REGISTRATION 2, FILES 3,
     * CERT_DATA 4, BLE_CONFIG 5, DEVICE_INFO 6 and LC_MESSAGES 7, and they must match
     * prepareTable's ids for the same table. Any failure, including an unknown table, is rethrown
     * as a SessionException that keeps the cause.
     */
    public final void loadTableKeys(CertificateStore.SdkTable table) throws SessionException {

        byte[] tableSalt;

        try {
            byte[] tableIv;
            // Prepare table key name
            StorageField tableIvVariable, tableKeyVariable, tableKeyVersionVariable, tableSecretVariable;

            int tableId;
            // Load current table data
            switch (table) {
                case TABLE_REGISTRATION:
                    tableIvVariable = StorageField.kRegistrationDataIv;
                    tableKeyVariable = StorageField.kRegistrationDataKey;
                    tableKeyVersionVariable = StorageField.kRegistrationDataKeyVersion;
                    tableSecretVariable = StorageField.kRegistrationDataTableSecret;
                    tableId = 2;
                    break;

                case TABLE_FILES:
                    tableIvVariable = StorageField.kFileDataIv;
                    tableKeyVariable = StorageField.kFileDataKey;
                    tableKeyVersionVariable = StorageField.kFileDataKeyVersion;
                    tableSecretVariable = StorageField.kFileDataTableSecret;
                    tableId = 3;
                    break;

                case TABLE_CERT_DATA:
                    tableIvVariable = StorageField.kCertDataIv;
                    tableKeyVariable = StorageField.kCertDataKey;
                    tableKeyVersionVariable = StorageField.kCertDataKeyVersion;
                    tableSecretVariable = StorageField.kCertDataTableSecret;
                    tableId = 4;
                    break;

                case TABLE_BLE_CONFIG:
                    tableIvVariable = StorageField.kBleConfigDataIv;
                    tableKeyVariable = StorageField.kBleConfigDataKey;
                    tableKeyVersionVariable = StorageField.kBleConfigDataKeyVersion;
                    tableSecretVariable = StorageField.kBleConfigDataTableSecret;
                    tableId = 5;
                    break;

                case TABLE_DEVICE_INFO:
                    tableIvVariable = StorageField.kDeviceInfoDataIv;
                    tableKeyVariable = StorageField.kDeviceInfoDataKey;
                    tableKeyVersionVariable = StorageField.kDeviceInfoDataKeyVersion;
                    tableSecretVariable = StorageField.kDeviceInfoDataTableSecret;
                    tableId = 6;
                    break;

                case TABLE_SDK_CONFIG:
                    tableIvVariable = StorageField.kSdkConfigDataIv;
                    tableKeyVariable = StorageField.kSdkConfigDataKey;
                    tableKeyVersionVariable = StorageField.kSdkConfigDataKeyVersion;
                    tableSecretVariable = StorageField.kSdkConfigDataTableSecret;
                    tableId = 1;
                    break;

                case TABLE_LC_MESSAGES:
                    tableIvVariable = StorageField.kLcMessageDataIv;
                    tableKeyVariable = StorageField.kLcMessageDataKey;
                    tableKeyVersionVariable = StorageField.kLcMessageDataKeyVersion;
                    tableSecretVariable = StorageField.kLcMessageDataTableSecret;
                    tableId = 7;
                    break;

                default:
                    SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error");
                    throw new SessionException(error);
            }
            // Ok, now load the table keys
            tableIv = dataStore.readIv(tableIvVariable);
            // A keystore with no secret uses an empty salt instead of reading one; prepareTable
            // writes no secret in that case.
            if (keyStore.hasNoSecret()) {
                tableSalt = new byte[]{};
            } else {
                tableSalt = dataStore.readTableSecret(tableSecretVariable);
            }
            // Non-legacy keystores get the stored key bytes through setupTable; legacy ones are
            // set up from salt and IV alone, matching the keyless secret prepareTable writes for
            // them.
            if (!keyStore.isLegacy()) {
                dataStore.readKeyVersion(tableKeyVersionVariable);
                byte[] tableKeyCrypted = dataStore.readKey(tableKeyVariable);
                keyStore.setupTable(
                        tableId,
                        tableSalt,
                        tableIv,
                        tableKeyCrypted);
            } else {
                keyStore.setupPlainTable(
                        tableId,
                        tableSalt,
                        tableIv);
            }
        } catch (Exception ex) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error", ex);
            throw new SessionException(error, ex);
        }
    }


    public void setDeviceKey(String deviceKey) throws SessionException {
        dataStore.writeDeviceKey(deviceKey);
    }



    public void setSdkConfig(Capabilities sdkConfig) throws SessionException {
        dataStore.writeSdkConfig(sdkConfig);
    }


    public void setCard(TransmitCommand card) throws SessionException {
        dataStore.writeCard(card);
    }


    public void setAppData(CardSettings settings) throws SessionException {
        dataStore.writeAppData(settings);
    }



    public void setDeviceStatus(DeviceStatus deviceStatus) throws SessionException {
        dataStore.writeDeviceStatus(deviceStatus);
    }


    public void setMessageTransport(MessageTransport messageTransport) throws SessionException {
        dataStore.writeMessageTransport(messageTransport);
    }


    public void setRegistered(boolean registered) throws SessionException {
        dataStore.writeRegistered(registered);

    }

    public void setTimestamp(long timestamp) throws SessionException {
        dataStore.writeTimestamp(timestamp);
    }


    /**
     * Creates fresh key material for a newly created table and stores it under that table's
     * fields. Only REGISTRATION, FILES, SDK_CONFIG and LC_MESSAGES are accepted; any other table
     * throws. Because a new IV and key are generated on every call, running it on an existing
     * table replaces that table's keys. Failures are rethrown as a SessionException that keeps the
     * cause.
     */
    public final void prepareTable(CertificateStore.SdkTable table) throws SessionException {
        try {
            int tableId;
            // Prepare table key name
            StorageField tableIvVariable, tableSecretVariable, tableKeyVariable, tableKeyVersionVariable;
            // Load current table data
            switch (table) {
                case TABLE_REGISTRATION:
                    tableId = 2;
                    tableIvVariable = StorageField.kRegistrationDataIv;
                    tableKeyVariable = StorageField.kRegistrationDataKey;
                    tableKeyVersionVariable = StorageField.kRegistrationDataKeyVersion;
                    tableSecretVariable = StorageField.kRegistrationDataTableSecret;
                    break;
                case TABLE_FILES:
                    tableId = 3;
                    tableIvVariable = StorageField.kFileDataIv;
                    tableKeyVariable = StorageField.kFileDataKey;
                    tableKeyVersionVariable = StorageField.kFileDataKeyVersion;
                    tableSecretVariable = StorageField.kFileDataTableSecret;
                    break;
                case TABLE_SDK_CONFIG:
                    tableId = 1;
                    tableIvVariable = StorageField.kSdkConfigDataIv;
                    tableKeyVariable = StorageField.kSdkConfigDataKey;
                    tableKeyVersionVariable = StorageField.kSdkConfigDataKeyVersion;
                    tableSecretVariable = StorageField.kSdkConfigDataTableSecret;
                    break;
                case TABLE_LC_MESSAGES:
                    tableId = 7;
                    tableIvVariable = StorageField.kLcMessageDataIv;
                    tableKeyVariable = StorageField.kLcMessageDataKey;
                    tableKeyVersionVariable = StorageField.kLcMessageDataKeyVersion;
                    tableSecretVariable = StorageField.kLcMessageDataTableSecret;
                    break;
                default:
                    SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error");
                    throw new SessionException(error);
            }
            byte[] tableIv =  keyStore.generateRandom();
            dataStore.writeIv(tableIvVariable, tableIv);
            if (!keyStore.isLegacy()) {
                // writeKey stores the bytes from generateKey under the table's key field;
                // loadTableKeys later reads them back and passes them to setupTable.
                byte[] tableKey = keyStore.generateKey();
                // Write table key
                dataStore.writeKey(tableKeyVariable, tableKey);
                // Write key version
                dataStore.writeKeyVersion(tableKeyVersionVariable, 1);
                if (!keyStore.hasNoSecret()) {
                    // The table secret is derived from the table id, the new IV and the new key,
                    // so changing any of them here needs the matching change in loadTableKeys.
                    byte[] tableSalt = keyStore.encryptSecret(tableId, tableIv, tableKey);
                    dataStore.writeTableSecret(tableSecretVariable, tableSalt);
                }
            } else  {
                // Legacy keystores get a secret derived from table id and IV only, with no key or
                // key version stored.
                byte[] tableSalt = keyStore.encryptSecretNoKey(tableId, tableIv);
                dataStore.writeTableSecret(tableSecretVariable, tableSalt);
            }
        } catch (Exception ex) {
            SdkError error = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error", ex);
            throw new SessionException(error, ex);
        }
    }


    public void setRegistrationState(String registrationState) throws SessionException {
        dataStore.writeRegistrationState(registrationState);
    }

    public void addCard(TransmitCommand card) throws SessionException {
        dataStore.addCard(card);
    }


    /**
     * Checks the magic words of the three tables that setupSdkTables creates (SDK config, files,
     * LC messages) and returns false at the first mismatch, which makes openWithProtection roll
     * back.
     */
    public final boolean verifyCoreTables() throws SessionException {
        // SDK CONFIG table
        StorageField field = StorageField.kSdkConfigDataMagicWord;
        String magicWord = dataStore.readMagicWord(field);
        String defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        // Files table
        field = StorageField.kFileDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }
        // Lc Message table
        field = StorageField.kLcMessageDataMagicWord;
        magicWord = dataStore.readMagicWord(field);
        defaultMagicWord = dataStore.getMagicWord(field);
        if (!magicWord.equals(defaultMagicWord)) {
            return false;
        }

        return true;
    }

}
