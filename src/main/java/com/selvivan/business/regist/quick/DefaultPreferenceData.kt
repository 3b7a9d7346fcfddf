/*
 * Default preferences for a language, along with their associated preference messages.
 */
package com.selvivan.business.regist.quick

import androidx.annotation.Keep

@Keep
data class DefaultPreferenceData(
    val language: String?,
    val preferences: List<Preference>?,
    val preferencesMessages: PreferencesMessages?
)
