/*
 * Hands a fixed, caller-supplied fragment list to a ViewPager by index; the page count is simply
 * the list size.
 */
package com.aldato.print.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ActivityViewPagerAdapter( private val fm:FragmentManager,private val fragmentList:List<Fragment>):FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size
}
