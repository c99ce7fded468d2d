/*
 * Note editor screen. The top bar's 保存 button checks the typed title, fills a BijiEntity with the
 * title, body and today's date, stores it with save() and closes the screen. The back button
 * closes the screen without saving.
 */
package com.obrovel.gyyuepu.activty

import android.widget.EditText
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.ResourceIds
import com.obrovel.gyyuepu.base.AppBaseActivity
import com.obrovel.gyyuepu.entity.BijiEntity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.text.SimpleDateFormat
import java.util.Date

class BijiActivity : AppBaseActivity() {

    override fun initView() {
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).setTitle("笔记")
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(ResourceIds.topBar).addRightTextButton("保存",R.id.qmui_dialog_edit_right_icon).setOnClickListener(){
            saveNote()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_biji
    }

    private fun saveNote() {
        val title = findViewById<EditText>(ResourceIds.etTitle).text.toString().trim()
        val content = findViewById<EditText>(ResourceIds.etContent).text.toString().trim()
        // The title is trimmed first, so a title made only of spaces is also refused and nothing
        // is saved.
        if (title.isEmpty()) {
            showTip(findViewById<QMUITopBarLayout>(ResourceIds.topBar), "请输入标题")
            return
        }
        val entity = BijiEntity()
        entity.title = title
        entity.content = content
        // Only the day is kept, written as year 年, two-digit month 月 and two-digit day 日, using
        // the device's default locale and time zone.
        val format = SimpleDateFormat("yyyy年MM月dd日")
        val dateString = format.format(Date())
        entity.dateString = dateString
        entity.save()
        finish()
    }

}
