/*
 * Builds the main screen and checks four things: the tab titles in order, that selecting tab 2
 * shows the instrument list, that swiping is disabled, and that the cache folder gets created.
 */
package com.obrovel.gyyuepu

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obrovel.gyyuepu.data.MusicDataSource
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Job 2: the main screen's four tabs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun fourTabsAndTheThirdShowsTheInstruments() {
        val main = Screens.main()
        val tabs = main.findViewById<QMUITabSegment>(R.id.tabSegment)
        assertEquals(listOf("首页", "视频教程", "乐器介绍", "我的"), (0 until tabs.tabCount).map { tabs.getTab(it).text.toString() })

        val page = Screens.tab(main, 2)
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.currentItem)
        assertTrue(page.isShown)
        assertEquals(MusicDataSource.getInstrumentList().size, page.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        // A fresh ACTION_DOWN event; a pager that handles swipes returns true for it.
        assertFalse("swiping is off", pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))

        val cache = File(App.getContext()!!.getCacheDirPath())
        // The folder may appear after setup returns, so the looper is idled for up to five seconds
        // first.
        Screens.waitFor { cache.isDirectory }
        assertTrue(cache.isDirectory)
    }
}
