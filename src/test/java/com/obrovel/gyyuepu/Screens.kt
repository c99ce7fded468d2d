/*
 * Shared helpers for the Robolectric tests: build MainActivity, switch tabs, tap list rows and
 * drain the main looper, so each test drives the screens the same way.
 */
package com.obrovel.gyyuepu

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obrovel.gyyuepu.adapter.MainPagerAdapter
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the app's screens as the app does, for the tests. */
object Screens {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, for five seconds at most. */
    fun waitFor(condition: () -> Boolean) {
        // Returns without failing when time runs out, so callers assert the condition afterwards.
        for (i in 1..100) {
            idle()
            if (condition()) return
            // Sleeping lets work on other threads, such as loads and network fetches, make
            // progress between idles.
            Thread.sleep(50)
        }
    }

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Selects a tab of the main screen, as a tap does, and returns its page. */
    fun tab(main: MainActivity, index: Int): View {
        main.findViewById<QMUITabSegment>(R.id.tabSegment).selectTab(index)
        idle()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // getItem returns the same fragment instance from the list the pager holds, so its view is
        // the one on screen.
        return (pager.adapter as MainPagerAdapter).getItem(index).requireView()
    }

    fun assertStarted(intent: Intent, screen: Class<*>, vararg extras: Pair<String, String>) {
        assertEquals(screen.name, intent.component!!.className)
        extras.forEach { (key, value) -> assertEquals(value, intent.getStringExtra(key)) }
    }

    fun tapRow(list: RecyclerView, position: Int) {
        // Scrolling first makes sure a view holder exists for the position.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
