/*
 * Checks the video tab and the SimplePlayer activity under Robolectric. One test taps a list row
 * and inspects the Intent that was recorded. The other builds the player straight from such an
 * Intent, then checks its title, VideoView URI and playback state.
 */
package com.obrovel.gyyuepu

import android.content.Intent
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.obrovel.gyyuepu.Screens.assertStarted
import com.obrovel.gyyuepu.activty.SimplePlayer
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView

/** Jobs 6 and 7: the video tab and the player. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {

    @Test
    fun tappingTheFifthVideoOpensThePlayer() {
        val main = Screens.main()
        Screens.tapRow(Screens.tab(main, 1).findViewById<RecyclerView>(R.id.list), 4)
        // nextStartedActivity removes and returns the Intent the tap recorded, so the player
        // itself is never created in this test.
        val intent = shadowOf(main).nextStartedActivity
        assertStarted(intent, SimplePlayer::class.java, "title" to "听老师讲课，轻松掌握音乐知识")
        assertTrue(intent.getStringExtra("url")!!.startsWith("https://vd3.bdstatic.com/mda-jgviez952desmduk/"))
    }

    @Test
    fun thePlayerPlaysTheUrlUnderItsTitle() {
        val url = "file:///sdcard/lesson.mp4"
        val intent = Intent(RuntimeEnvironment.getApplication(), SimplePlayer::class.java).putExtra("title", "音程").putExtra("url", url)
        // setup() drives the activity through create, start, resume and visible, so the player's
        // startup code has run before the asserts.
        val player = Robolectric.buildActivity(SimplePlayer::class.java, intent).setup().get()
        assertEquals("音程", player.findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text.toString())
        val video = shadowOf(player.findViewById<VideoView>(R.id.videoView))
        assertEquals(url, video.videoURIString)
        // ShadowVideoView only records calls, and START means start() was the last state-changing
        // call.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }
}
