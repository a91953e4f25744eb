/*
 * Shows two material grids in a ViewPager under a TabLayout, with two listeners keeping the
 * current page and the selected tab in step. Page 0 holds the local-file materials (type 2) and
 * page 1 the built-in asset materials (type 1), and tab positions are matched to page positions
 * one to one.
 */
package com.aldato.print.activity.material

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.aldato.print.R
import com.aldato.print.activity.BaseActivity
import com.aldato.print.adapter.ActivityViewPagerAdapter
import kotlinx.android.synthetic.main.activity_material_list.*

class MaterialActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material_list)
        btn_back.setOnClickListener { finish() }
        // List order fixes the page index of each grid, so it must match the order of the tabs.
        val fList = listOf<Fragment>(
            MaterialFragment.getInstance(2),
            MaterialFragment.getInstance(1)
        )
        viewPager.adapter = ActivityViewPagerAdapter(supportFragmentManager, fList)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // When a tap on the tab started the change, that tab is already selected, so this
                // call reports a reselection and the round trip stops there.
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Moving the pager fires onPageSelected, which selects this same tab again.
                viewPager.currentItem = tab!!.position
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }
}
