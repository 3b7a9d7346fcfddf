package discountlist

import com.selvivan.framework.mvp.BasePresenter

/**
 * The discount picker's presenter. The vouchers come with the booking's DiscountListEvent, so it
 * sends no request of its own.
 */
class DiscountListPresenter(view: DiscountListView) : BasePresenter<DiscountListView>(view)
