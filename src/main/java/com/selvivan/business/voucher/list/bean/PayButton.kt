/*
 * Holds one nullable button name; being no data class, instances compare by identity.
 */
package com.selvivan.business.voucher.list.bean

import androidx.annotation.Keep

@Keep
class PayButton(
    val name: String?,
)
