/*
 * Lets a subclass show any type as picture and title by passing two functions that pick them from
 * an item, as ArticleAdapter and VideoAdapter do with two fields each.
 */
package com.obrovel.gyyuepu.adapter

import android.content.Context
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.obrovel.gyyuepu.R

/** Rows of a picture, loaded by Glide, above a title. */
open class PictureTitleAdapter<T : Any>(private val picture: (T) -> String, private val title: (T) -> String) :
    BaseQuickAdapter<T, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_picture_title, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: T?) {
        holder.setText(R.id.title, title(item!!))
        // Glide.with(itemView) ties the asynchronous load to that view, so a rebound cell gets its
        // new picture.
        Glide.with(holder.itemView).load(picture(item)).into(holder.getView(R.id.image))
    }
}
