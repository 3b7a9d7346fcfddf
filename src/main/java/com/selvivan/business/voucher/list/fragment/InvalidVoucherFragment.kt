/*
 * Lists invalid vouchers by reusing MyVoucherFragment, wiring two refresh-layout handlers to load
 * the "INVALID" list through the shared presenter.
 */
package com.selvivan.business.voucher.list.fragment

import com.selvivan.business.voucher.list.adapter.MyVoucherRecycleAdapter

class InvalidVoucherFragment : MyVoucherFragment() {
    override fun initListeners() {
        super.initListeners()
        // While a request is pending, this only calls y() and skips loading. Otherwise it issues
        // two loads, the second 200 ms later on the main handler. afterRefresh() runs either way.
        refreshLayout().L {
            if (isRequesting()) {
                refreshLayout().y()
            } else {

                voucherPresenter().loadVoucherList("INVALID", false, true)
                mainHandler().postDelayed({
                    voucherPresenter().loadVoucherList("INVALID", true, false)
                }, 200)
            }
            afterRefresh()
        }
        refreshLayout().K {
            if (isRequesting()) {
                refreshLayout().t()
            } else {
                // Loads the page currentPage() returns; a pending request calls t() instead.
                voucherPresenter().loadVoucherList("INVALID", false, false, currentPage())
            }
        }
    }

    override fun createAdapter(): MyVoucherRecycleAdapter {
        return MyVoucherRecycleAdapter(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
