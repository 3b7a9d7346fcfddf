/*
 * Holds a status code, a message and a redirect URL, all optional.
 */
package com.selvivan.business.voucher.gifting

import androidx.annotation.Keep

@Keep
data class TransferData (var statusCode:String? = null, var msg:String? = null, var redirectUrl:String? = null)
