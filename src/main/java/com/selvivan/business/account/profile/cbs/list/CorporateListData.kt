/*
 * Carries the email list; a null or empty list shows the empty view.
 */
package com.selvivan.business.account.profile.cbs.list

import androidx.annotation.Keep

@Keep
data class CorporateListData(
    val corporateEmailList: List<CorporateEmail>?
)
