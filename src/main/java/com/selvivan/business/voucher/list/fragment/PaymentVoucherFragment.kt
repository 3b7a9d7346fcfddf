/*
 * Voucher list tab of the mall orders that wait for payment (status WAIT_PAYMENT); the base
 * fragment loads them and lists only those whose payment time has not run out.
 */
package com.selvivan.business.voucher.list.fragment

class PaymentVoucherFragment : MyVoucherFragment() {

    override fun loadVouchers() = loadVouchersByStatus("WAIT_PAYMENT")
}
