/*
 * Pager adapter that serves a fixed array of fragments, one per page, and takes each page's title
 * from a separate array of names.
 */
package com.selvivan.business.voucher.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyVoucherPageAdapter(fragmentManager: FragmentManager, private val fragments: Array<androidx.fragment.app.Fragment>, val tabNames: Array<String>) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): androidx.fragment.app.Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles wrap around, so with three fragments and two names, page 2 reuses name 0.
        return tabNames[position % tabNames.size]
    }
}
