/*
 * Builds unencrypted sessions, record sets and records, and maps tables and storage fields to
 * fixed names, serials and numbers, using no cipher or sequence store. Sessions and record sets
 * carry the UTF-8 JSON of their input. Records are keyed by a string serial from
 * getCertificateSerial rather than a numeric id. Each table and each magic word gets a distinct
 * number from 1 to 7; unknown lookups either throw StorageException or return 10000.
 */
package app.cert;

import app.session.RecordSet;
import app.session.Session;
import app.session.StorageRecord;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;
import com.telmerex.mobile.sdk.runtime.SdkUtils;

import model.MutableRecord;
import model.SdkError;

import transmit.CardSettings;
import transmit.TransmitCommand;

public final class PlaintextStorageCodec extends CertificateStore {
    // ***** Session *****

    @Override
    public Session createSession(TransmitCommand transmitData) throws StorageException {
        try {
            // Runs before serialization, and any exception it throws is wrapped by the catch
            // below.
            transmitData.validate();

            String transmitDataJSON = TransmitCommand.toJson(transmitData).toString();

            // Uses the named UTF-8 charset. The checked UnsupportedEncodingException this call
            // declares is covered by the catch.
            byte[] transmitDataBytes = transmitDataJSON.getBytes("UTF-8");
            // Keeps the hash id already on the command. Unlike EncryptedStorageCodec, nothing is
            // assigned here.
            return new Session(transmitData.getHashId(), transmitDataBytes);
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
            byte[] secretUpdateBytes = secretUpdateJSON.getBytes("UTF-8");
            // Every record set gets id 0 and an empty IV, so all record sets share the same id.
            long hashID = 0;
            // The UTF-8 byte count, which exceeds the character count when the JSON holds
            // non-ASCII text.
            long length = secretUpdateBytes.length;
            byte[] iv = new byte[0];
            return new RecordSet(hashID, length, secretUpdateBytes, iv);
        } catch (Exception e) {
            SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Error", e);
            throw new StorageException(sdkError, e);
        }
    }

    // ***** StorageRecord *****

    @Override
    public StorageRecord buildRecord(StorageField record, byte[] data) throws StorageException {
        // Throws StorageException for any field getCertificateSerial does not map, such as the
        // seven table-secret fields. There is no catch here, so that exception propagates
        // unwrapped.
        String serialNumber = getCertificateSerial(record);
        return new StorageRecord(serialNumber, data);
    }

    // ***** Encoder *****

    @Override
    public String getTableName(SdkTable table) throws StorageException {
        // Each table gets its own name, unlike EncryptedStorageCodec, which shares one name across
        // five tables. A null table throws NullPointerException.
        switch (table) {
            case TABLE_SDK_CONFIG:
                return "JDRJK";
            case TABLE_REGISTRATION:
                return "LHTEG";
            case TABLE_FILES:
                return "TPBYN";
            case TABLE_BLE_CONFIG:
                return "HVGAO";
            case TABLE_DEVICE_INFO:
                return "RUNWC";
            case TABLE_CERT_DATA:
                return "JPXBG";
            case TABLE_LC_MESSAGES:
                return "OWPAC";
            default:
                SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "table not found");
                throw new StorageException(sdkError);
        }
    }

    @Override
    public int getTableVersion(SdkTable table) {
        // Each table has a distinct version from 1 to 7. It equals getCertificateType for the
        // table's version field and getCertificateStatus for its magic word; TABLE_CERT_DATA, for
        // example, gives 4.
        switch (table) {
            case TABLE_SDK_CONFIG:
                return 1;
            case TABLE_REGISTRATION:
                return 2;
            case TABLE_FILES:
                return 3;
            case TABLE_CERT_DATA:
                return 4;
            case TABLE_BLE_CONFIG:
                return 5;
            case TABLE_DEVICE_INFO:
                return 6;
            case TABLE_LC_MESSAGES:
                return 7;
        }
        // Unlisted tables get 10000 rather than an exception.
        return 10000;
    }

    @Override
    public String getCertificateAlias(StorageField record) throws StorageException {
        // All seven magic words have aliases here, and any other field throws.
        switch (record) {
            case kSdkConfigDataMagicWord:
                return "WMJYL";
            case kRegistrationDataMagicWord:
                return "RYIBO";
            case kFileDataMagicWord:
                return "HHPHM";
            case kBleConfigDataMagicWord:
                return "YNCRK";
            case kDeviceInfoDataMagicWord:
                return "BEXKM";
            case kCertDataMagicWord:
                return "IXPZN";
            case kLcMessageDataMagicWord:
                return "FJEAI";
        }
        SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "error");
        throw new StorageException(sdkError);
    }

    @Override
    public int getCertificateFlags(StorageField record) throws StorageException {
        SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "Not implemented in V2.3");
        throw new StorageException(sdkError);
    }

    @Override
    public String getCertificateSerial(StorageField record) throws StorageException {
        // Covers every field except the seven table-secret fields, which reach the exception
        // below.
        switch (record) {
            case kCertDataMagicWord:
                return "TYVEI";
            case kBleConfigDataMagicWord:
                return "YMKXY";
            case kRegistrationDataMagicWord:
                return "NJRLJ";
            case kFileDataMagicWord:
                return "VVZMW";
            case kDeviceInfoDataMagicWord:
                return "QTJQP";
            case kSdkConfigDataMagicWord:
                return "TOLYM";
            case kLcMessageDataMagicWord:
                return "ZXTAF";
            case kSdkConfigDataVersion:
                return "CDVHX";
            case kRegistrationDataVersion:
                return "WSMMZ";
            case kFileDataVersion:
                return "TSRIU";
            case kBleConfigDataVersion:
                return "YONUT";
            case kDeviceInfoDataVersion:
                return "ZNWRW";
            case kCertDataVersion:
                return "BOFAJ";
            case kLcMessageDataVersion:
                return "YBTKZ";

            // keyversions
            case kSdkConfigDataKeyVersion:
                return "FSKSV";
            case kRegistrationDataKeyVersion:
                return "FFHBZ";
            case kFileDataKeyVersion:
                return "OYRDM";
            case kBleConfigDataKeyVersion:
                return "DBIYD";
            case kDeviceInfoDataKeyVersion:
                return "YZIRQ";
            case kCertDataKeyVersion:
                return "ZZATF";
            case kLcMessageDataKeyVersion:
                return "ZGUKU";

            case kSdkConfigDataKey:
                return "FNCXI";
            case kRegistrationDataKey:
                return "LDDAB";
            case kFileDataKey:
                return "HLZGL";
            case kBleConfigDataKey:
                return "SSCVY";
            case kDeviceInfoDataKey:
                return "EATIO";
            case kCertDataKey:
                return "FILCM";
            case kLcMessageDataKey:
                return "MVPPR";
            case kSdkConfigDataIv:
                return "VZZGG";
            case kRegistrationDataIv:
                return "GBDEJ";
            case kFileDataIv:
                return "GNMUQ";
            case kBleConfigDataIv:
                return "YBHEY";
            case kDeviceInfoDataIv:
                return "OMXXQ";
            case kCertDataIv:
                return "XLMUM";
            case kLcMessageDataIv:
                return "NJSGS";
            case kCurrentSecurityCategory:
                return "FEFLA";

            case kCertProduction:
                return "UZWEW";
            case kCertProduction_Backup_1:
                return "AOSMK";
            case kCertProduction_Backup_2:
                return "FCMCZ";

            case kCertNonProduction:
                return "FIYJZ";
            case kCertNonProduction_Backup_1:
                return "CEASO";
            case kCertNonProduction_Backup_2:
                return "KMQUI";

            // regdata

            case kIsRegistered:
                return "FBOAO";
            case kBleRegistered:
                return "HLSJL";
            case kHceRegistered:
                return "IKOZH";
            case kMobileInstanceId:
                return "UWXTR";
            case kMobileAppId:
                return "TXXGD";
            case kDeviceId:
                return "RZCGT";


            // local devicedata...
            case kBleRole:
                return "FHZOD";
            case kRSSI:
                return "CCWFM";
            case kBlePowerLevel:
                return "CDTRZ";
            case kPhoneVendor:
                return "TQSCU";
            case kPhoneModel:
                return "FPUIB";
            case kOsVersion:
                return "NIAPE";
            case kSdkVersion:
                return "IGSPQ";
            case kPushType:
                return "QBQDJ";
            case kPushToken:
                return "HUEJX";
            case kBleSupported:
                return "UEJZW";
            case kHceSupported:
                return "XXAHE";
            case kOsType:
                return "LXQNF";

            case kDeviceInfoSecurityCategory:
                return "TQMPA";
        }
        // Reached by the table-secret fields. A null field throws NullPointerException at the
        // switch instead.
        SdkError sdkError = SdkUtils.createError(CoreErrorCode.GENERAL_ERROR, "error");
        throw new StorageException(sdkError);
    }

    @Override
    public int getCertificateType(StorageField record) {
        // Only version fields have values; every other field gets 10000.
        switch (record) {
            // versions
            case kSdkConfigDataVersion:
                return 1;
            case kRegistrationDataVersion:
                return 2;
            case kFileDataVersion:
                return 3;
            case kBleConfigDataVersion:
                return 5;
            case kDeviceInfoDataVersion:
                return 6;
            case kCertDataVersion:
                return 4;
            case kLcMessageDataVersion:
                return 7;

        }
        return 10000;
    }

    @Override
    public int getCertificateStatus(StorageField record) {
        // Magic-word numbers follow the same per-table numbering. For example, kCertDataMagicWord
        // gives 4, as TABLE_CERT_DATA does in getTableVersion.
        switch (record) {
            // magic words
            case kCertDataMagicWord:
                return 4;
            case kBleConfigDataMagicWord:
                return 5;
            case kRegistrationDataMagicWord:
                return 2;
            case kFileDataMagicWord:
                return 3;
            case kDeviceInfoDataMagicWord:
                return 6;
            case kSdkConfigDataMagicWord:
                return 1;
            case kLcMessageDataMagicWord:
                return 7;

        }
        return 10000;
    }

    @Override
    public void deleteRecord(MutableRecord record) throws StorageException {

    }

    @Override
    public void writeRecord(MutableRecord record) throws StorageException {

    }
}
