/*
 * Covers the 我的 tab, BijiActivity's save rules and PickerPicturesActivity; notes are checked
 * through the database file, and the picker through a test provider that serves three paths.
 */
package com.obrovel.gyyuepu

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrovel.gyyuepu.Screens.assertStarted
import com.obrovel.gyyuepu.activty.BijiActivity
import com.obrovel.gyyuepu.activty.PickerPicturesActivity
import com.obrovel.gyyuepu.entity.BijiEntity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs 10 to 12: the 我的 tab, notes and the picture picker. */
@RunWith(RobolectricTestRunner::class)
class MineTest {

    /**
     * Robolectric creates this application anew for each test, so databases and permissions start
     * fresh.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Collects every TextView's text under a view, depth first, so dialog text can be found
     * without knowing its ids.
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) {
        (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    } else {
        listOfNotNull((view as? TextView)?.text?.toString())
    }

    @Test
    fun theMineTabOpensNotesAndPicksTheAvatar() {
        val main = Screens.main()
        val page = Screens.tab(main, 3)
        assertEquals("我的", page.findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text.toString())
        page.findViewById<View>(R.id.noteEntry).performClick()
        assertStarted(shadowOf(main).nextStartedActivity, BijiActivity::class.java)

        val avatar = page.findViewById<ImageView>(R.id.avatar)
        avatar.performClick()
        // The avatar tap goes through the fragment's result launcher, so it shows up as an intent
        // started for a result.
        val request = shadowOf(main).nextStartedActivityForResult
        assertStarted(request.intent, PickerPicturesActivity::class.java)
        assertEquals(1, request.intent.getIntExtra("maxCount", 0))
        // A real image from the project's resources, so Glide can decode it into the ImageView.
        val picture = File("src/main/res/mipmap-xhdpi/tab1_select.png").absolutePath
        // receiveResult hands the answer back to the launcher that made the request.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("imgList", arrayListOf(picture)))
        // Glide sets the drawable asynchronously.
        Screens.waitFor { avatar.drawable != null }
        assertNotNull(avatar.drawable)
    }

    @Test
    fun aNoteNeedsATitleAndIsStored() {
        val note = Robolectric.buildActivity(BijiActivity::class.java).setup().get()
        // The save action is the view with this id.
        val save = note.findViewById<View>(R.id.qmui_dialog_edit_right_icon)
        // A title of spaces only must be treated as empty.
        note.findViewById<EditText>(R.id.etTitle).setText("  ")
        save.performClick()
        // The latest dialog's texts must include the prompt to enter a title.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("请输入标题"))
        assertFalse(note.isFinishing)
        // The absence of a database file shows that nothing was saved before the title check.
        assertFalse(app.getDatabasePath(BijiEntity.DATABASE).exists())

        note.findViewById<EditText>(R.id.etTitle).setText("音程")
        note.findViewById<EditText>(R.id.etContent).setText("三度音程")
        save.performClick()
        // A valid save finishes the activity.
        assertTrue(note.isFinishing)
        // Opens the same file that BijiEntity writes to and reads the single row back.
        app.openOrCreateDatabase(BijiEntity.DATABASE, 0, null).rawQuery("SELECT title, content, dateString FROM biji", null).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // The stored date is today in the yyyy年MM月dd日 pattern, formatted here the same way.
            val today = SimpleDateFormat("yyyy年MM月dd日").format(Date())
            assertEquals(listOf("音程", "三度音程", today), (0..2).map { column -> it.getString(column) })
        }
    }

    /** Serves three pictures for MediaStore's authority. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * MatrixCursor(projection) uses whatever columns were asked for, so the loader's single
         * DATA column gets the paths 0.jpg to 2.jpg.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) =
            MatrixCursor(projection).apply { for (i in 0..2) addRow(arrayOf("/sdcard/DCIM/$i.jpg")) }
        /**
         * The picker only reads, so the other operations return empty values.
         */
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun thePickerReturnsExactlyMaxCountPicturesInTheOrderPicked() {
        // Granting first lets the picker load at once, without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Registers the provider under MediaStore's authority, so the loader's query reaches it.
        Robolectric.setupContentProvider(Pictures::class.java, MediaStore.AUTHORITY)
        val intent = Intent(app, PickerPicturesActivity::class.java).putExtra("maxCount", 2)
        val picker = Robolectric.buildActivity(PickerPicturesActivity::class.java, intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recycler_pictures_picker)
        // The grid's adapter is set once the pictures have loaded.
        Screens.waitFor { grid.adapter != null }
        val done = picker.findViewById<View>(R.id.qmui_dialog_edit_right_icon)

        // With maxCount 2, picking 2 and then 1 fills the limit, so the tap on 0 is refused with a
        // toast.
        for (row in listOf(2, 1, 0)) Screens.tapRow(grid, row)
        assertEquals("最多选择2张", ShadowToast.getTextOfLatestToast())
        // Tapping a picked cell unpicks it, leaving only position 1.
        Screens.tapRow(grid, 2)
        // Lets the rebinds run before the marks are read.
        Screens.idle()
        assertEquals(listOf(false, true, false), (0..2).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.picked).visibility == View.VISIBLE })
        done.performClick()
        // One pick out of two is not enough, so the picker stays open.
        assertEquals("请选择2张照片", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)

        // The picks are now 1, then 0.
        Screens.tapRow(grid, 0)
        done.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Paths come back in the order picked, 1 before 0, not in grid order.
        assertEquals(listOf("/sdcard/DCIM/1.jpg", "/sdcard/DCIM/0.jpg"), shadowOf(picker).resultIntent.getStringArrayListExtra("imgList"))
    }
}
