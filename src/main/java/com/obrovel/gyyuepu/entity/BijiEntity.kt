/*
 * Each save() opens the database through App's context, creates the biji table if it is absent,
 * inserts one row with bound values and closes the database; saving twice gives two rows with new
 * ids.
 */
package com.obrovel.gyyuepu.entity

import android.content.Context
import com.obrovel.gyyuepu.App

/** A note, stored as one row of the app's SQLite database. */
class BijiEntity {
    var title = ""
    var content = ""
    var dateString = ""

    fun save() {
        val db = App.getContext()!!.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null)
        db.execSQL("CREATE TABLE IF NOT EXISTS biji (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, dateString TEXT)")
        db.execSQL("INSERT INTO biji (title, content, dateString) VALUES (?, ?, ?)", arrayOf(title, content, dateString))
        db.close()
    }

    companion object {
        const val DATABASE = "biji.db"
    }
}
