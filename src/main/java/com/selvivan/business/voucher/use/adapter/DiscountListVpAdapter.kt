/*
 * Passes a prebuilt list of views straight to BasePagerAdapter, adding no behaviour of its own.
 */
package com.selvivan.business.voucher.use.adapter

import android.view.View
import com.selvivan.framework.base.pageradapter.BasePagerAdapter

class DiscountListVpAdapter(val views: List<View>) : BasePagerAdapter<View>(views)
