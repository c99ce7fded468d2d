package com.obrovel.gyyuepu

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obrovel.gyyuepu.adapter.MainPagerAdapter
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the app's screens as the app does, for the tests. */
object Screens {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Selects a tab of the main screen, as a tap does, and returns its page. */
    fun tab(main: MainActivity, index: Int): View {
        main.findViewById<QMUITabSegment>(R.id.tabSegment).selectTab(index)
        idle()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        return (pager.adapter as MainPagerAdapter).getItem(index).requireView()
    }

    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
