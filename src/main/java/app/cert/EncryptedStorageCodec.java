/*
 * Builds encrypted-storage sessions, record sets and records, maps tables and storage fields to
 * names and numeric ids, and appends or checks a MAC on record bytes. notifyChange must run first:
 * it sets the cipher and both sequence stores, which all start null and are read by every builder
 * and MAC method. Each builder turns its input into JSON bytes, draws an id from a sequence store
 * or from the field id table, and takes an IV from the cipher. Failures inside the try blocks come
 * back as StorageException with the general error code and the original cause.
 */
package app.cert;

import java.util.Arrays;

import app.session.RecordSet;
import app.session.Session;
import app.session.SessionException;
import app.session.SessionUtil;
import app.session.StorageRecord;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;
import com.telmerex.mobile.sdk.runtime.SdkUtils;

import crypto.KeyStore;

import model.MutableRecord;
import model.SdkError;

import sequence.SequenceStore;

import transmit.CardSettings;
import transmit.TransmitCommand;

public final class EncryptedStorageCodec extends CertificateStore {
    /**
     * Static and non-final, so changing it alters table names for every instance. getTableName
     * returns this name for five of the seven listed tables.
     */
    public static String mainTableName = "AFSPV";
    /**
     * Also the sequence name that createSession passes to getHashId.
     */
    public static String fileTableName = "NRIVT";
    /**
     * Also the sequence name that createRecordSet asks tableSequence for.
     */
    public static String messageTableName = "WZBXN";

    /**
     * Set by notifyChange. createSession reads session ids from it.
     */
    public SequenceStore sequenceStore = null;

    /**
     * Set by notifyChange. createRecordSet takes its ids from it.
     */
    public SequenceStore tableSequence = null;

    /**
     * Set by notifyChange. It supplies IVs and MACs, so until it is set, generateIv, buildRecord
     * and both MAC methods fail inside their try blocks.
     */
    public KeyStore cipher = null;

    // ***** Session *****

    @Override
    public Session createSession(TransmitCommand transmitData) throws StorageException {
        try {
            // Serialized before setHashId runs below, so the stored bytes hold the command as it
            // was before the new hash id was written into it.
            String transmitDataJSON = TransmitCommand.toJson(transmitData).toString();
            byte[] transmitDataBytes = SessionUtil.toBytes(transmitDataJSON);
            // The id comes from the file table's sequence even for commands that are not files.
            long hashID = sequenceStore.getHashId(fileTableName, transmitData);
            byte[] iv = generateIv();

            // Writes the id back into the caller's command, so the caller and the Session hold the
            // same id.
            transmitData.setHashId(hashID);

            String sessionUid;
            String routingInformation;

            // File commands use the FILE uid and route by their file target. All others use DEF
            // and the default target; a null target there raises an exception that is caught
            // below.
            if (transmitData.isFile()) {
                sessionUid = "FILE";
                routingInformation = transmitData.getFileTarget().getRoutingInformation();
            } else {
                sessionUid = "DEF";
                routingInformation = transmitData.getDefaultTarget().getRoutingInformation();
            }
            return new Session(hashID, transmitDataBytes, sessionUid, routingInformation, iv);
        } catch (Exception e) {
            SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error", e);
            throw new StorageException(sdkError, e);
        }
    }

    // ***** RecordSet *****

    @Override
    public RecordSet createRecordSet(CardSettings secretUpdate) throws StorageException {
        try {
            String secretUpdateJSON = CardSettings.toJson(secretUpdate).toString();
            byte[] secretUpdateBytes = SessionUtil.toBytes(secretUpdateJSON);
            // The serialized byte count, so it always equals the length of the payload stored
            // alongside it.
            long length = secretUpdateBytes.length;
            // Every record set takes its id from the message table's sequence.
            long hashID = tableSequence.nextHashId(messageTableName);
            byte[] iv = generateIv();
            return new RecordSet(hashID, length, secretUpdateBytes, iv);
        } catch (Exception e) {
            SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error", e);
            throw new StorageException(sdkError, e);
        }
    }

    // ***** StorageRecord *****

    @Override
    public StorageRecord buildRecord(StorageField record, byte[] data) throws StorageException {
        try {
            // The record id is the field's fixed number from getCertificateFlags, so records for
            // the same field share an id. For example, kFileDataKey always gives 112.
            int hashID = getCertificateFlags(record);
            // Calls the cipher directly rather than through generateIv. The local catch wraps any
            // failure the same way.
            byte[] iv = cipher.createIv();
            return new StorageRecord(hashID, data, iv);
        } catch (Exception e) {
            SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error", e);
            throw new StorageException(sdkError, e);
        }
    }

    // ***** Encoder *****

    @Override
    public String getTableName(SdkTable table) throws StorageException {
        // Switching on a null table throws NullPointerException, which is not turned into a
        // StorageException here.
        switch (table) {
            case TABLE_SDK_CONFIG:
                return mainTableName;
            case TABLE_REGISTRATION:
                return mainTableName;
            case TABLE_FILES:
                return fileTableName;
            case TABLE_BLE_CONFIG:
                return mainTableName;
            case TABLE_DEVICE_INFO:
                return mainTableName;
            case TABLE_CERT_DATA:
                return mainTableName;
            case TABLE_LC_MESSAGES:
                return messageTableName;
            // Reached for any table not listed above.
            default:
                SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "table not found");
                throw new StorageException(sdkError);
        }
    }

    @Override
    public int getTableVersion(SdkTable table) {
        // Each version here equals what getCertificateType returns for that table's version field.
        // For example, TABLE_FILES and kFileDataVersion both give 3.
        switch (table) {
            case TABLE_SDK_CONFIG:
                return 1;
            case TABLE_REGISTRATION:
                return 1;
            case TABLE_FILES:
                return 3;
            case TABLE_CERT_DATA:
                return 1;
            case TABLE_BLE_CONFIG:
                return 1;
            case TABLE_DEVICE_INFO:
                return 1;
            case TABLE_LC_MESSAGES:
                return 7;
        }
        // Unlisted tables get 10000 instead of an exception, unlike in getTableName.
        return 10000;
    }

    @Override
    public String getCertificateAlias(StorageField record) throws StorageException {
        // Only three magic words have aliases here. The other four magic words and every non-magic
        // field fall through to the exception.
        switch (record) {
            case kSdkConfigDataMagicWord:
                return "WMJYL";
            case kFileDataMagicWord:
                return "HHPHM";
            case kLcMessageDataMagicWord:
                return "FJEAI";
        }
        SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "error");
        throw new StorageException(sdkError);
    }

    @Override
    public int getCertificateFlags(StorageField record) throws StorageException {
        // Ids are grouped: each of the seven data tables owns five consecutive numbers in the
        // order IV, version, key, magic word, key version. For example, sdk config data uses 100
        // to 104 and file data uses 110 to 114.
        switch (record) {
            // magic words
            case kCertDataMagicWord:
                return 128;
            case kBleConfigDataMagicWord:
                return 118;
            case kRegistrationDataMagicWord:
                return 108;
            case kFileDataMagicWord:
                return 113;
            case kDeviceInfoDataMagicWord:
                return 123;
            case kSdkConfigDataMagicWord:
                return 103;
            case kLcMessageDataMagicWord:
                return 133;

            // versions
            case kSdkConfigDataVersion:
                return 101;
            case kRegistrationDataVersion:
                return 106;
            case kFileDataVersion:
                return 111;
            case kBleConfigDataVersion:
                return 116;
            case kDeviceInfoDataVersion:
                return 121;
            case kCertDataVersion:
                return 126;
            case kLcMessageDataVersion:
                return 131;

            // keyversions
            case kSdkConfigDataKeyVersion:
                return 104;
            case kRegistrationDataKeyVersion:
                return 109;
            case kFileDataKeyVersion:
                return 114;
            case kBleConfigDataKeyVersion:
                return 119;
            case kDeviceInfoDataKeyVersion:
                return 124;
            case kCertDataKeyVersion:
                return 129;
            case kLcMessageDataKeyVersion:
                return 134;

            // keys
            case kSdkConfigDataKey:
                return 102;
            case kRegistrationDataKey:
                return 107;
            case kFileDataKey:
                return 112;
            case kBleConfigDataKey:
                return 117;
            case kDeviceInfoDataKey:
                return 122;
            case kCertDataKey:
                return 127;
            case kLcMessageDataKey:
                return 132;

            // ivs
            case kSdkConfigDataIv:
                return 100;
            case kRegistrationDataIv:
                return 105;
            case kFileDataIv:
                return 110;
            case kBleConfigDataIv:
                return 115;
            case kDeviceInfoDataIv:
                return 120;
            case kCertDataIv:
                return 125;
            case kLcMessageDataIv:
                return 130;

            // Follows the seven table blocks, which end at 134.
            case kCurrentSecurityCategory:
                return 135;

            // Table secrets run from 137 to 143, in the same table order as the blocks above.
            case kSdkConfigDataTableSecret:
                return 137;
            case kRegistrationDataTableSecret:
                return 138;
            case kFileDataTableSecret:
                return 139;
            case kBleConfigDataTableSecret:
                return 140;
            case kDeviceInfoDataTableSecret:
                return 141;
            case kCertDataTableSecret:
                return 142;
            case kLcMessageDataTableSecret:
                return 143;

            // Certificate slots use 500 to 505, production slots first, then non-production.
            case kCertProduction:
                return 500;
            case kCertProduction_Backup_1:
                return 501;
            case kCertProduction_Backup_2:
                return 502;

            case kCertNonProduction:
                return 503;
            case kCertNonProduction_Backup_1:
                return 504;
            case kCertNonProduction_Backup_2:
                return 505;

            // registrationdata

            case kIsRegistered:
                // Registration data uses 200 to 205.
                return 200;
            case kBleRegistered:
                return 201;
            case kHceRegistered:
                return 202;
            case kMobileInstanceId:
                return 203;
            case kMobileAppId:
                return 204;
            case kDeviceId:
                return 205;

            // local devicedata...
            case kBleRole:
                // BLE radio settings use 300 to 302, and the remaining device data uses 400 to
                // 409.
                return 300;
            case kRSSI:
                return 301;
            case kBlePowerLevel:
                return 302;
            case kPhoneVendor:
                return 400;
            case kPhoneModel:
                return 401;
            case kOsVersion:
                return 402;
            case kSdkVersion:
                return 403;
            case kPushType:
                return 404;
            case kPushToken:
                return 405;
            case kBleSupported:
                return 406;
            case kHceSupported:
                return 407;
            case kOsType:
                return 408;

            case kDeviceInfoSecurityCategory:
                return 409;

        }
        // Every StorageField constant has a case above, so this line runs for none of them. A null
        // field throws NullPointerException at the switch instead.
        SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "error");
        throw new StorageException(sdkError);
    }

    @Override
    public String getCertificateSerial(StorageField record) throws StorageException {
        SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Not implemented in V2.4");
        throw new StorageException(sdkError);
    }

    @Override
    public int getCertificateType(StorageField record) {
        // Only version fields have values, and each matches getTableVersion for its table. Every
        // other field gets 10000.
        switch (record) {
            // versions
            case kSdkConfigDataVersion:
                return 1;
            case kRegistrationDataVersion:
                return 1;
            case kFileDataVersion:
                return 3;
            case kBleConfigDataVersion:
                return 1;
            case kDeviceInfoDataVersion:
                return 1;
            case kCertDataVersion:
                return 1;
            case kLcMessageDataVersion:
                return 7;

        }
        return 10000;
    }

    @Override
    public int getCertificateStatus(StorageField record) {
        // Each magic word maps to the same number as its table's version. For example,
        // kFileDataMagicWord gives 3 and kLcMessageDataMagicWord gives 7; other fields get 10000.
        switch (record) {
            // magic words
            case kCertDataMagicWord:
                return 1;
            case kBleConfigDataMagicWord:
                return 1;
            case kRegistrationDataMagicWord:
                return 1;
            case kFileDataMagicWord:
                return 3;
            case kDeviceInfoDataMagicWord:
                return 1;
            case kSdkConfigDataMagicWord:
                return 1;
            case kLcMessageDataMagicWord:
                return 7;

        }
        return 10000;
    }

    /**
     * Reverses writeRecord. It treats the last 32 bytes as the MAC, recomputes the MAC over the
     * rest, and on a match replaces the record's data with the bytes minus the tag. For example,
     * 132 bytes split into 100 data bytes and a 32-byte tag.
     */
    @Override
    public void deleteRecord(MutableRecord record) throws StorageException {
        try {
            byte[] encryptedBytes = record.getData();

            int length = encryptedBytes.length;
            // Must equal the length computeMac returns, because writeRecord appends the full MAC
            // and Arrays.equals below also compares lengths.
            int tagLength = 32;

            // the tag is within the data of the record
            byte[] tag = new byte[tagLength];
            // Data shorter than 32 bytes makes this size negative. The resulting
            // NegativeArraySizeException, like a NullPointerException for null data, is wrapped by
            // the catch below.
            byte[] data = new byte[length - tagLength];
            System.arraycopy(encryptedBytes, 0, data, 0, encryptedBytes.length - tagLength);
            System.arraycopy(encryptedBytes, length - tagLength, tag, 0, tagLength);

            byte[] calculatedMac = cipher.computeMac(data);
            // A mismatch throws before setData, so the record keeps its tagged bytes.
            if (!Arrays.equals(calculatedMac, tag)) {
                SdkError sdkError = SdkUtils.createError(CoreErrorCode.INVALID_STORAGE_DATA, "Error");
                // Caught by the catch below and rethrown as a general StorageException, with this
                // invalid-data error kept as the cause.
                throw new SessionException(sdkError);
            }

            // Reached only after the tag check passes.
            record.setData(data);
        } catch (Exception e) {
            SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error");
            throw new StorageException(sdkError, e);
        }
    }

    /**
     * Appends the cipher's MAC of the current bytes to their end. For example, 100 bytes plus a
     * 32-byte MAC give 132 bytes, which deleteRecord later splits and checks.
     */
    @Override
    public void writeRecord(MutableRecord record) throws StorageException {
        try {
            byte[] encryptedBytes = record.getData();
            byte[] tag = cipher.computeMac(encryptedBytes);

            // tag is within the data of the record
            int length = encryptedBytes.length + tag.length;
            byte[] data = new byte[length];
            System.arraycopy(encryptedBytes, 0, data, 0, encryptedBytes.length);
            System.arraycopy(tag, 0, data, encryptedBytes.length, tag.length);

            record.setData(data);
        } catch (Exception e) {
            SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error");
            throw new StorageException(sdkError, e);
        }
    }

    // ***** Methods for the encoder *****

    @Override
    public void notifyChange(KeyStore cipher, SequenceStore currSequence, SequenceStore tableSequence) {
        // Replaces all three dependencies together, so any builder called afterwards uses the new
        // cipher and sequences.
        this.cipher = cipher;
        this.sequenceStore = currSequence;
        this.tableSequence = tableSequence;
    }

    /**
     * Wraps cipher.createIv so a failure surfaces as StorageException. createSession and
     * createRecordSet then wrap that exception again in their own catch blocks.
     */
    public final byte[] generateIv() throws StorageException {
        try {
            return cipher.createIv();
        } catch (Exception e) {
            SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error", e);
            throw new StorageException(sdkError, e);
        }
    }
}
