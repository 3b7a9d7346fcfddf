/*
 * Lists vouchers with status "INVALID" on top of MyVoucherFragment, using an adapter built with
 * false. Two refresh_layout callbacks call a refresh_layout method once isLoaded is set, and
 * otherwise ask the presenter for vouchers.
 */
package com.selvivan.business.voucher.fragment

import com.selvivan.business.voucher.MyVoucherFragment
import com.selvivan.business.voucher.adapter.MyVoucherRecycleAdapter

class InvalidVoucherFragment : MyVoucherFragment() {

    override fun onActivityCreated() {
        super.onActivityCreated()

        refresh_layout.M {
            if (isLoaded) {
                refresh_layout.y()
            } else {
                // the page argument keeps its default value
                presenter.requestVoucherList(
                    "INVALID", false
                )
                // Repeats the request with true as the second argument 200 ms later; it is posted
                // on handler, so it runs after the call above has returned.
                handler.postDelayed(
                    { presenter.requestVoucherList("INVALID", true) },
                    200)
            }
        }
        refresh_layout.K {
            if (isLoaded) {
                refresh_layout.t()
            } else {
                // This callback passes the current pageIndex instead of leaving the page at its
                // default.
                presenter.requestVoucherList("INVALID", false, pageIndex)
            }
        }
    }

    override fun createAdapter(): MyVoucherRecycleAdapter {
        return MyVoucherRecycleAdapter(false)
    }

}
