/*
 * Pairs a cert code and a show flag with a Bitmap image; all nullable.
 */
package com.selvivan.business.voucher.free

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class QrCodeBean(val certCode:String?,val showQRCode:Boolean?,val src: Bitmap?)
