/*
 * Start and end dates kept as nullable, unparsed Strings.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class ValidDate(val startDate:String?,val endDate:String?)
