/*
 * Describes one invoice entry with buyer details, category and status texts, button visibility
 * flags, submit time, amount and linked order ids; every field is nullable.
 */
package com.selvivan.business.invoice.multi.bean

import androidx.annotation.Keep

/**
 * Keeps code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class InvoiceRecord(
    val address: String?,
    val corporateTaxNo: String?,
    val email: String?,
    val faPiaoCategoryText: String?,
    val faPiaoContentText: String?,
    val faPiaoStatus: String?,
    val faPiaoStatusText: String?,
    val faPiaoTitleId: String?,
    val name: String?,
    val reopenButtonState: String?,
    val showInvalidButton: Boolean?,
    val showResendButton: Boolean?,
    val requestSubmittedTime: String?,
    val couponFaPiaoId: String?,
    val price: OrderPayAmount?,
    val orderIds : ArrayList<String>?
)
