/*
 * Lists vouchers with status "UNUSED" through MyVoucherFragment, using an adapter built with true.
 * Two refresh_layout callbacks call a refresh_layout method when isLoaded is set, and otherwise
 * request vouchers from the presenter.
 */
package com.selvivan.business.voucher.fragment

import com.selvivan.business.voucher.MyVoucherFragment
import com.selvivan.business.voucher.adapter.MyVoucherRecycleAdapter

class ValidVoucherFragment : MyVoucherFragment() {

    override fun onActivityCreated() {
        super.onActivityCreated()

        refresh_layout.M {
            if (isLoaded) {
                refresh_layout.y()
            } else {
                // the page argument keeps its default value
                presenter.requestVoucherList(
                    "UNUSED", false
                )
                // The follow-up request with true goes through handler after 200 ms, so it always
                // runs after the immediate request with false.
                handler.postDelayed(
                    { presenter.requestVoucherList("UNUSED", true) },
                    200
                )
            }
        }
        refresh_layout.K {
            if (isLoaded) {
                refresh_layout.t()
            } else {
                // Unlike the other callback, this one sends the fragment's pageIndex as the page.
                presenter.requestVoucherList("UNUSED", false, pageIndex)
            }
        }
    }

    override fun createAdapter(): MyVoucherRecycleAdapter {
        return MyVoucherRecycleAdapter(true)
    }

}
