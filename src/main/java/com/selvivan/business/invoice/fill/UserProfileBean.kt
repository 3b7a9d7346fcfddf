/*
 * Groups a UserProfile with a message and a status, and every field may be null.
 */
package com.selvivan.business.invoice.fill

import androidx.annotation.Keep

@Keep
data class UserProfileBean(
  val data: UserProfile?,
  val message: String?,
  val status: Int?
)
