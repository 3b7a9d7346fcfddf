/*
 * Pairs an amount with a currency, both kept as nullable strings.
 */
package com.selvivan.framework.recommend

import androidx.annotation.Keep

@Keep
data class Price(
        var amount: String?,
        var currency: String?)
