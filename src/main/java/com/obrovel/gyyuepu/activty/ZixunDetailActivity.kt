/*
 * Shows an article whose HTML arrives in the "content" intent extra. formatHtml parses it with
 * Jsoup and sets every img to full width and automatic height so pictures fit the screen. The
 * result is loaded into the web view with a client that blocks navigation.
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
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class ZixunDetailActivity : AppBaseActivity() {

    override fun initView() {
        var title = intent.getStringExtra("title")
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).setTitle(title)
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        var content = intent.getStringExtra("content")
        // content!! throws if the extra is missing. The HTML is loaded directly as data, with no
        // base URL.
        findViewById<ProgressWebView>(ResourceIds.webview).loadDataWithBaseURL(null, formatHtml(content!!), "text/html", "utf-8", null)
        findViewById<ProgressWebView>(ResourceIds.webview).webViewClient = ZixunLinkBlockingClient()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_zixun_detail
    }

    private fun formatHtml(html: String): String {
        var document: Document = Jsoup.parse(html)
        val imgTags: Elements = document.getElementsByTag("img")
        for (tag in imgTags) {
            tag.attr("width", "100%").attr("height", "auto");
        }
        // Document.toString returns the whole page, wrapping the original fragment in html, head
        // and body when it lacked them.
        return document.toString()
    }

    // Keeps the page from navigating anywhere.
    class ZixunLinkBlockingClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return true
        }
    }

}
