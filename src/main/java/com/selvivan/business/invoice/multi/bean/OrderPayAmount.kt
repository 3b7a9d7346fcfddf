/*
 * Pairs an amount with its currency as nullable strings, typed for the order, logistics and deal
 * amounts of an invoice order.
 */
package com.selvivan.business.invoice.multi.bean

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class OrderPayAmount(val amount: String?, val currency: String?)
