/*
 * Opens the instrument tab from the main screen and ZixunDetailActivity directly, checking the
 * intent a cell tap starts and the HTML the detail page hands its WebView.
 */
package com.obrovel.gyyuepu

import android.content.Intent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.obrovel.gyyuepu.Screens.assertStarted
import com.obrovel.gyyuepu.activty.ZixunDetailActivity
import com.obrovel.gyyuepu.data.MusicDataSource
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 8 and 9: the instrument grid and the detail page. */
@RunWith(RobolectricTestRunner::class)
class InstrumentTest {

    @Test
    fun tappingTheThirdCellOpensItsDetail() {
        val main = Screens.main()
        val grid = Screens.tab(main, 2).findViewById<RecyclerView>(R.id.list)
        val instruments = MusicDataSource.getInstrumentList()
        // Counts laid-out children, so all cells must fit on screen for this to equal the list
        // size.
        assertEquals(instruments.size, grid.childCount)
        // Position 2 is the third instrument; its title and content must travel unchanged as
        // extras.
        Screens.tapRow(grid, 2)
        assertStarted(shadowOf(main).nextStartedActivity, ZixunDetailActivity::class.java,
            "title" to instruments[2].title, "content" to instruments[2].content)
    }

    @Test
    fun theDetailPageFitsEveryImageToTheWidth() {
        // One img has no width and one has width 20, so both cases are covered.
        val intent = Intent(RuntimeEnvironment.getApplication(), ZixunDetailActivity::class.java)
            .putExtra("title", "钢琴").putExtra("content", "<p>钢琴</p><img src=\"a.png\"><img src=\"b.png\" width=\"20\">")
        val page = Robolectric.buildActivity(ZixunDetailActivity::class.java, intent).setup().get()
        assertEquals("钢琴", page.findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text.toString())
        val html = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
        // Two matches mean both tags now carry width 100% and height auto, including the one that
        // had its own width.
        assertEquals(2, Regex("<img [^>]*width=\"100%\" height=\"auto\"").findAll(html).count())
    }
}
