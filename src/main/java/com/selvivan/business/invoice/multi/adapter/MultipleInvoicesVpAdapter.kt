/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, in list order.
 */
package com.selvivan.business.invoice.multi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MultipleInvoicesVpAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance itself, so each position maps straight to its list index.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
