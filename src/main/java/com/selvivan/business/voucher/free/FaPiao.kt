/*
 * Holds nullable fapiao tips, text, current and old status, and display flags; @Keep stops
 * shrinking from renaming them.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class FaPiao(
    val faPiaoTips: String?,
    val faPiaoStatus: String?,
    val faPiaoText: String?,
    val oldFaPiaoStatus: String?,
    val faPiaoCenterInvoicing: Boolean?,
    val showFaPiao: Boolean?
)
