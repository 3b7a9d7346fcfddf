/*
 * Event names that Event.toSdkEvent maps to specific SdkEvent subclasses: one fixed identity
 * string, plus the simple class names of four Behavior types, read when the object is initialized.
 */
package com.salesforce.marketingcloud.sfmcsdk.components.messenger

import com.salesforce.marketingcloud.sfmcsdk.components.behaviors.Behavior

internal object KnownEventNames {

    const val IDENTITY_UPDATE = "IdentityUpdate"

    val APP_FOREGROUNDED = Behavior.AppForegrounded::class.java.simpleName
    val APP_BACKGROUNDED = Behavior.AppBackgrounded::class.java.simpleName
    val APP_VERSION_CHANGED = Behavior.AppVersionChanged::class.java.simpleName
    val SCREEN_ENTRY = Behavior.ScreenEntry::class.java.simpleName
}
