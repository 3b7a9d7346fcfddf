/*
 * Wraps a nullable BasicInfo; @Keep stops code shrinking from renaming or removing it.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class UserProfile(
  val basicInfo: BasicInfo?
)
