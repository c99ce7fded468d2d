/*
 * Serves the given fragments to a ViewPager by position; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed, and the rest stay started.
 */
package com.obrovel.gyyuepu.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obrovel.gyyuepu.base.BaseFragment

/** One page for each of the main screen's fragments, in their order. */
class MainPagerAdapter(fm: FragmentManager, private val list: List<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]
}
