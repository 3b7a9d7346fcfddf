/*
 * Pages a fixed fragment list in a view pager, one page per entry, in list order.
 */
package com.selvivan.business.voucher.list.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyVoucherPageAdapter(fragmentManager: FragmentManager, val fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // The list is indexed directly, so position must stay below getCount.
        return fragments[position]
    }

}
