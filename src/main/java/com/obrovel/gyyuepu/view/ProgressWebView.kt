/*
 * Puts a horizontal ProgressBar inside the WebView and a WebChromeClient that copies load progress
 * into it, hiding the bar at 100 and showing it below that.
 */
package com.obrovel.gyyuepu.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** A WebView with a thin progress bar along its top while a page loads. */
class ProgressWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        // WebView's absolute params: full width, 6 pixels high, at x 0, y 0.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0))
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress == 100) GONE else VISIBLE
            }
        }
    }
}
