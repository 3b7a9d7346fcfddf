/*
 * Holds one nullable label code and name; @Keep preserves it under code shrinking.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep

@Keep
data class DealLabel(
        /**
         * 标签code
         */
        val labelCode: String?,
        /**
         * 标签名称
         */
        val labelName: String?
)
