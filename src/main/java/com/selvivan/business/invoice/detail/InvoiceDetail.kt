/*
 * Holds the values of one invoice for display: its type and category, content and status texts,
 * buyer tax and contact data, delivery details, button visibility flags and labels, two price
 * values, and the linked order ids with their count.
 */
package com.selvivan.business.invoice.detail

import androidx.annotation.Keep
import com.selvivan.business.voucher.free.OrderPrice

/**
 * Keep stops code shrinking from removing or renaming this class and its properties. Every
 * property is nullable and has no default, so every constructor argument must be passed, even when
 * it is null.
 */
@Keep
data class InvoiceDetail(
    val type: String?,
    val price: Price?,
    val faPiaoCategoryText: String?,
    val faPiaoContent: String?,
    val faPiaoContentText: String?,
    val faPiaoStatus: String?,
    val faPiaoStatusText: String?,
    val name: String?,
    val corporateTaxNo: String?,
    val faPiaoId: String?,
    val email: String?,
    val recipient: String?,
    val mobileNo: String?,
    val address: String?,
    val sendWay: String?,
    val deliveryCompany: String?,
    val deliveryOrderId: String?,
    val reopenButtonState: String?,
    val reopenButtonText: String?,
    val showResendButton: Boolean?,
    val resendButtonText: String?,
    val couponFaPiaoId: String?,
    val showInvalidButton: Boolean?,
    val orderCount: Int?,
    val showOrderList: Boolean?,
    val showOpenFaPiaoButton: Boolean?,
    val fapiaoPrice: OrderPrice?,
    val orderIds: ArrayList<String>?,
    val openFaPiaoText: String?
)
