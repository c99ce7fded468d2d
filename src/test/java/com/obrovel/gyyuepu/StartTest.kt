/*
 * Starts whatever activity the manifest names as launcher and answers its storage prompt in three
 * ways, checking whether MainActivity is started and whether the launcher finishes; one test also
 * draws the main screen to a PNG.
 */
package com.obrovel.gyyuepu

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.obrovel.gyyuepu.adapter.ArticleAdapter
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Job 1: the launcher activity asks for storage permission before the main screen opens. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Must equal, in order, the list the launcher asks for.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @Test
    fun grantedPermissionsOpenTheMainScreenAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        val start = launchFromLauncher()
        // No recorded request means no prompt was shown.
        assertNull(shadowOf(start).lastRequestedPermission)
        // startedMain searches every intent the launcher started, not just the first.
        assertNotNull(startedMain(start))
        assertTrue(start.isFinishing)
    }

    @Test
    fun deniedPromptClosesTheApp() {
        // A refusal must finish the launcher without opening MainActivity.
        val start = answerPrompt(PackageManager.PERMISSION_DENIED)
        assertTrue(start.isFinishing)
        assertNull(startedMain(start))
    }

    /** The README's start: allows the prompt, then prints and draws the main screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun allowedPromptOpensTheMainScreen() {
        val start = answerPrompt(PackageManager.PERMISSION_GRANTED)
        assertTrue(start.isFinishing)
        // MainActivity is built from the very intent the launcher started, so any extras carry
        // over.
        val main = Robolectric.buildActivity(MainActivity::class.java, startedMain(start)!!).setup().get()
        // Lets posted work finish before the tabs and articles are read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<QMUITabSegment>(R.id.tabSegment)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" / ") { tabs.getTab(it).text })
        val articles = main.findViewById<RecyclerView>(R.id.list2).adapter as ArticleAdapter
        articles.items.forEach { println("Article: " + it.title) }
        val view = main.window.decorView
        // The bitmap matches the decor view's laid-out size under the 360 by 640 dp qualifier.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The file is written relative to the working directory, so the target folder must already
        // exist.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(4, tabs.tabCount)
        assertEquals(10, articles.itemCount)
    }

    private fun launchFromLauncher(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity is found from the package's launch intent, so the test follows the
        // manifest rather than a fixed class name.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the launcher to the resumed state, so any prompt has already been
        // requested.
        return Robolectric.buildActivity(launcher, intent).setup().get()
    }

    /**
     * generateSequence stops at the first null, so this drains the started intents until one names
     * MainActivity.
     */
    private fun startedMain(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }
        .firstOrNull { it.component?.className == MainActivity::class.java.name }

    private fun answerPrompt(answer: Int): Activity {
        val start = launchFromLauncher()
        val request = shadowOf(start).lastRequestedPermission
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // The shadow application must report the grant too, or later permission checks would
            // disagree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        }
        // Delivers the answer as the system would, with the request's own code and one result per
        // permission.
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(storage.size) { answer })
        return start
    }
}
