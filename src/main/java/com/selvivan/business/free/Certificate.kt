/*
 * Groups a certificate's codes, applicable hotels, metadata sections, validity and refund flag.
 */
package com.selvivan.business.free

import androidx.annotation.Keep

/**
 * Only showRefund, validDate and voucherTypeEn cannot be null.
 */
@Keep
data class Certificate(
    val applicableHotelInfos: List<ApplicableHotelInfo>?,
    val certCodes: List<String>?,
    val dealMetadataInfos: List<DealMetadataInfo>?,
    val showRefund: Boolean,
    val validDate: ValidDate,
    val voucherTypeEn: String,
    val relationId: String?,
    val certificateVerificationType: String?
)
