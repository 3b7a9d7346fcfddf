/*
 * Names every value the storage codecs store or look up: per-table IV, key, key version, data
 * version and magic word, plus certificate slots, registration flags, device data, security
 * categories and per-table secrets. Both codecs here map constants through switch cases, not
 * ordinals. Their numeric ids and serials therefore do not depend on the declaration order below.
 */
package app.cert;

public enum StorageField {
    kSdkConfigDataIv,
    kRegistrationDataIv,
    kFileDataIv,
    kBleConfigDataIv,
    kDeviceInfoDataIv,
    kCertDataIv,
    kLcMessageDataIv,

    kSdkConfigDataKey,
    kRegistrationDataKey,
    kFileDataKey,
    kBleConfigDataKey,
    kDeviceInfoDataKey,
    kCertDataKey,
    kLcMessageDataKey,

    kSdkConfigDataKeyVersion,
    kRegistrationDataKeyVersion,
    kFileDataKeyVersion,
    kBleConfigDataKeyVersion,
    kDeviceInfoDataKeyVersion,
    kCertDataKeyVersion,
    kLcMessageDataKeyVersion,

    kSdkConfigDataVersion,
    kRegistrationDataVersion,
    kFileDataVersion,
    kBleConfigDataVersion,
    kDeviceInfoDataVersion,
    kCertDataVersion,
    kLcMessageDataVersion,

    kSdkConfigDataMagicWord,
    kRegistrationDataMagicWord,
    kFileDataMagicWord,
    kBleConfigDataMagicWord,
    kDeviceInfoDataMagicWord,
    kCertDataMagicWord,
    kLcMessageDataMagicWord,
    kCertProduction,
    kCertProduction_Backup_1,
    kCertProduction_Backup_2,
    kCertNonProduction,
    kCertNonProduction_Backup_1,
    kCertNonProduction_Backup_2,
    kIsRegistered,
    kBleRegistered,
    kHceRegistered,
    kMobileInstanceId,
    kMobileAppId,
    kDeviceId,

    kBleRole,
    kRSSI,
    kBlePowerLevel,
    kPhoneVendor,
    kPhoneModel,
    kOsVersion,
    kSdkVersion,
    kPushType,
    kPushToken,
    kBleSupported,
    kHceSupported,
    kOsType,
    kDeviceInfoSecurityCategory,


    kCurrentSecurityCategory,

    /**
     * Only EncryptedStorageCodec gives these an id. PlaintextStorageCodec has no serial for them,
     * so it throws.
     */
    kSdkConfigDataTableSecret,
    kRegistrationDataTableSecret,
    kFileDataTableSecret,
    kBleConfigDataTableSecret,
    kDeviceInfoDataTableSecret,
    kCertDataTableSecret,
    kLcMessageDataTableSecret
}
