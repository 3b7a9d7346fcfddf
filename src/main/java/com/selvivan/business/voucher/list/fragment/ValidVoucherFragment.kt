/*
 * Voucher list tab loading UNUSED vouchers via the base fragment's status query; its view cache is
 * emptied after every onDestroyView.
 */
package com.selvivan.business.voucher.list.fragment

import android.view.View

class ValidVoucherFragment: MyVoucherFragment() {

    override fun loadVouchers()= loadVouchersByStatus("UNUSED")


    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }


}
