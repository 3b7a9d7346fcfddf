/*
 * Voucher list tab that has its base fragment load vouchers with status CANCELLATION_REFUND, and
 * empties its view cache whenever its view is destroyed.
 */
package com.selvivan.business.voucher.list.fragment

import android.view.View

class ExpiredRefundVoucherFragment : MyVoucherFragment() {

    override fun loadVouchers() = loadVouchersByStatus("CANCELLATION_REFUND")

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
