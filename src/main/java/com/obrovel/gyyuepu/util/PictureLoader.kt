/*
 * Queries MediaStore once on the calling thread, turns each row's file path into a PictureModel
 * and calls the callback exactly once, with an empty list when the query returns null or no rows.
 */
package com.obrovel.gyyuepu.util

import android.content.Context
import android.provider.MediaStore
import com.obrovel.gyyuepu.entity.PictureModel

/** Reads the device's pictures from MediaStore, newest first. */
object PictureLoader {

    interface LoadCallback {
        fun onLoaded(pictures: ArrayList<PictureModel>?)
    }

    fun loadLocalPictures(context: Context, callback: LoadCallback) {
        val pictures = ArrayList<PictureModel>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only projected column.
                pictures.add(PictureModel(cursor.getString(0)))
            }
        }
        callback.onLoaded(pictures)
    }
}
