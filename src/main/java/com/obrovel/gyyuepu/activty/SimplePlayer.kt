/*
 * Plays one video: launch() packs the title and address into the intent under "title" and "url",
 * and initView() reads them back to set the top bar and start a VideoView.
 */
package com.obrovel.gyyuepu.activty

import android.content.Context
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.ResourceIds
import com.obrovel.gyyuepu.base.AppBaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

/** Plays the video at "url" under a top bar with "title" and a back button. */
class SimplePlayer : AppBaseActivity() {

    override fun initView() {
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).setTitle(intent.getStringExtra("title"))
        // addLeftBackImageButton returns the new button, so the listener is set on it; tapping it
        // only finishes this activity.
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val videoView = findViewById<VideoView>(R.id.videoView)
        // The MediaController gives the user pause and seek controls over the VideoView.
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("url")))
        videoView.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_simple_player
    }

    companion object {
        /**
         * The extra keys must match the ones initView reads; HomeTest checks them on the started
         * intent.
         */
        fun launch(context: Context, title: String, url: String) {
            context.startActivity<SimplePlayer>("title" to title, "url" to url)
        }
    }
}
