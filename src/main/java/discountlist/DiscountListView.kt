package discountlist

/**
 * The discount picker as its presenter sees it: shows the vouchers the booking handed over.
 */
interface DiscountListView {
    fun showDiscountList()
}
