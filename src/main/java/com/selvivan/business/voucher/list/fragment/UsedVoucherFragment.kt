/*
 * Voucher list tab that loads vouchers with status NOT_AVAILABLE through the base fragment,
 * clearing its view cache each time its view is destroyed.
 */
package com.selvivan.business.voucher.list.fragment

import android.view.View

class UsedVoucherFragment : MyVoucherFragment() {

    override fun loadVouchers() = loadVouchersByStatus("NOT_AVAILABLE")


    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }


}
