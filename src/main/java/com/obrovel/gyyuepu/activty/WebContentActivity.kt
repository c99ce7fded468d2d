/*
 * Shows a web article inside the app. The title and url come from the intent, and loadContent
 * downloads the page with Jsoup on a worker thread. It keeps only the div.con_main elements, drops
 * paragraphs that carry an inline style, widens images to the screen and strips link targets. The
 * cleaned HTML is then posted to the main thread and loaded into the web view, whose client blocks
 * any navigation. If the download or parse fails, the loading tip is replaced with 加载失败.
 */
package com.obrovel.gyyuepu.activty

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.ResourceIds
import com.obrovel.gyyuepu.base.AppBaseActivity
import com.obrovel.gyyuepu.view.ProgressWebView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jsoup.Jsoup
import org.jsoup.select.Elements

class WebContentActivity : AppBaseActivity() {

    override fun initView() {
        var title = intent.getStringExtra("title")
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).setTitle(title)
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        var url = intent.getStringExtra("url")
        loadContent(url!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zixun_detail
    }

    private fun loadContent(url: String) {
        showLoading("")
        Thread(Runnable {
            try {
                var document = Jsoup.connect(url).get()
                // These elements are still nodes of the full document, so the image and link edits
                // made through document below also reach them. If nothing matches, an empty page
                // is shown.
                var content = document.select("div.con_main")
                content.select("p[style]").remove()
                val imgs: Elements = document.getElementsByTag("img")
                for (img in imgs) {
                    imgs.attr("width","100%").attr("height","auto");
                }
                //去除指定标签中的所有跳转事件
                val links: Elements = document.getElementsByTag("a")
                for (e in links) {
                    e.removeAttr("href")
                }
                // post runs the block on the main thread, where views must be changed.
                findViewById<QMUITopBarLayout>(ResourceIds.topBar).post(object : Runnable {
                    override fun run() {
                        // The string form of Elements is the outer HTML of every matched element,
                        // joined together.
                        findViewById<ProgressWebView>(ResourceIds.webview).loadDataWithBaseURL(null, "${content}", "text/html", "utf-8", null)
                        findViewById<ProgressWebView>(ResourceIds.webview).webViewClient = ContentLinkBlockingClient()
                        this@WebContentActivity.hideLoading()
                    }
                });
            } catch (e: Exception) {
                e.printStackTrace()
                // Without a page, the loading tip gives way to a failure tip.
                val topBar = findViewById<QMUITopBarLayout>(ResourceIds.topBar)
                topBar.post {
                    hideLoading()
                    showTip(topBar, "加载失败")
                }
            }
        }).start()
    }

    // Keeps the page from navigating anywhere.
    class ContentLinkBlockingClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return true
        }
    }

}
