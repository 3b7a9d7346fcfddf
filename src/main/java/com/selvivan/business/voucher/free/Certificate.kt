/*
 * Gathers one certificate's hotels, codes, deal details, validity, order, delivery and logistics
 * data, with every field nullable.
 */
package com.selvivan.business.voucher.free

import androidx.annotation.Keep

@Keep
data class Certificate(
    val applicableHotelInfos: List<ApplicableHotelInfo>?,
    val hotelCodes: List<String>?,
    val certCodes: List<String>?,
    val dealMetadataInfos: List<DealMetadataInfo>?,
    val showRefund: Boolean?,
    val validDate: ValidDate?,
    val voucherTypeEn: String?,
    val relationId: String?,
    val certificateVerificationType: String?,
    val orderNo: String?,
    val orderInfoDeliveryInfo: OrderInfoDeliveryInfo?,
    val orderLogisticsInfo: OrderLogisticsInfo?,
    val hotelPhone: String?,
)
