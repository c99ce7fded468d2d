/*
 * Checks the home tab's article list and three buttons by the intents they start. It also checks
 * WebContentActivity against a local HTTP server that serves an article page and a missing path.
 */
package com.obrovel.gyyuepu

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.obrovel.gyyuepu.activty.SimplePlayer
import com.obrovel.gyyuepu.activty.WebContentActivity
import com.obrovel.gyyuepu.Screens.assertStarted
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

/** Jobs 3 to 5: the home tab's articles and buttons, and the article page. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun tappingTheSecondArticleOpensIt() {
        val main = Screens.main()
        // Row 1 is the second article in the list2 adapter.
        Screens.tapRow(Screens.tab(main, 0).findViewById<RecyclerView>(R.id.list2), 1)
        // nextStartedActivity pops the next intent the activity started, so each assertion
        // consumes one.
        assertStarted(shadowOf(main).nextStartedActivity, WebContentActivity::class.java,
            "title" to "基本乐理重要性", "url" to "https://www.xuexila.com/ge/yueli/3015006.html")
    }

    @Test
    fun theThreeButtonsOpenTheirScreens() {
        val main = Screens.main()
        val page = Screens.tab(main, 0)
        page.findViewById<View>(R.id.freeCourseButton).performClick()
        assertStarted(shadowOf(main).nextStartedActivity, WebContentActivity::class.java,
            "title" to "免费课程", "url" to "https://www.xuexila.com/ge/yueli/1697121.html")
        page.findViewById<View>(R.id.teacherCourseButton).performClick()
        assertStarted(shadowOf(main).nextStartedActivity, WebContentActivity::class.java,
            "title" to "名师教程", "url" to "https://www.xuexila.com/ge/yueli/4144656.html")
        page.findViewById<View>(R.id.recommendVideoButton).performClick()
        val player = shadowOf(main).nextStartedActivity
        assertStarted(player, SimplePlayer::class.java, "title" to "乐器推荐")
        // Only the address's prefix is compared, not the whole video file name.
        assertTrue(player.getStringExtra("url")!!.startsWith("https://vd3.bdstatic.com/mda-mgubj3ezb1j49kjp/"))
    }

    @Test
    fun theArticlePageShowsTheMainContentOnly() {
        // Port 0 lets the system choose a free port, which is read back through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The page mixes a nav block with the con_main block, which holds text, a red-styled
        // paragraph, a link and an image.
        server.createContext("/article") { exchange ->
            val body = ("<html><body><div class=\"nav\">导航</div><div class=\"con_main\"><p>乐理正文</p>" +
                "<p style=\"color:red\">广告</p><a href=\"/next\">下一篇</a><img src=\"a.png\"></div></body></html>").toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            // The length is set up front, so the body is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), WebContentActivity::class.java)
                .putExtra("title", "乐理").putExtra("url", "http://127.0.0.1:${server.address.port}/article")
            // setup() runs the activity through create, start and resume, so the fetch starts
            // here.
            val page = Robolectric.buildActivity(WebContentActivity::class.java, intent).setup().get()
            // The loading tip, which the page may already have hidden while it started.
            val loading = ShadowDialog.getLatestDialog()
            val web = shadowOf(page.findViewById<WebView>(R.id.webview))
            // The page loads asynchronously; waitFor idles the main looper until
            // loadDataWithBaseURL has been called.
            Screens.waitFor { web.lastLoadDataWithBaseURL != null }
            val html = web.lastLoadDataWithBaseURL.data
            // Expects the main block's text and link text to be kept and the image to be given
            // width 100%.
            assertTrue(html.contains("乐理正文") && html.contains("下一篇") && html.contains("width=\"100%\""))
            // Expects the styled paragraph, the nav and every href to be removed.
            assertFalse(html.contains("广告") || html.contains("导航") || html.contains("href"))
            assertFalse(loading.isShowing)
            // A failed fetch hides the loading tip too.
            val shown = ShadowDialog.getShownDialogs().size
            // Only the path changes; /missing has no context on the server, so it answers 404.
            intent.putExtra("url", "http://127.0.0.1:${server.address.port}/missing")
            Robolectric.buildActivity(WebContentActivity::class.java, intent).setup()
            // The count taken before the launch indexes the first dialog this second activity
            // showed.
            val failing = ShadowDialog.getShownDialogs()[shown]
            Screens.waitFor { !failing.isShowing }
            assertFalse(failing.isShowing)
        } finally {
            // stop(0) shuts the server at once, so the port is freed even when an assertion fails.
            server.stop(0)
        }
    }
}
