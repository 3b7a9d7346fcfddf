/*
 * Holds the invoice detail of one order that the direct detail screen renders. Every field is
 * nullable, and @Keep stops code shrinking from removing or renaming the class or its members.
 */
package com.selvivan.business.invoice.direct.detail

import androidx.annotation.Keep

@Keep
data class IddData(
    val bankAccountNo: String?,
    val canModify: Boolean?,
    val companyAddress: String?,
    val companyBank: String?,
    val companyTelephone: String?,
    val corporateTaxNo: String?,
    val email: String?,
    val faPiaoCategoryText: String?,
    val fapiaoCategory: String?,
    val faPiaoStatusText: String?,
    val faPiaoStatus: String?,
    val name: String?,
    val orderId: Int?,
    val taxIdentificationNo: String?,
    val tips: List<String>?,
    val type: String?,
    val specialRequest: String?,
)
