package com.salesforce.marketingcloud.sfmcsdk.components.storage

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.components.encryption.EncryptionManager
import com.salesforce.marketingcloud.sfmcsdk.components.registration.RegistrationIdManager

/**
 * Storage manager whose encryption is handled by an [EncryptionManager] created for the given app id.
 */
internal class ComponentStorageManager(
    context: Context,
    appId: String,
    registrationIdManager: RegistrationIdManager,
) : StorageManager(context, appId, registrationIdManager) {
    /**
     * Kotlin runs this initializer only after the StorageManager constructor finishes, so the
     * value is unset during superclass initialization.
     */
    override val encryptionManager: EncryptionManager = EncryptionManager(context, appId)
}
