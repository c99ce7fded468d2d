/*
 * Shows the picker's grid of device pictures, and is empty when given null; the caller adds or
 * removes positions in selectedPositions and rebinds, and each bind reads that list to show the
 * picked mark.
 */
package com.obrovel.gyyuepu.adapter

import android.content.Context
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.entity.PictureModel

/** The device's pictures; the picked ones are marked. */
class PictureGridAdapter(list: List<PictureModel>?) : BaseQuickAdapter<PictureModel, QuickViewHolder>(list ?: emptyList()) {

    /** The picked positions, in the order they were picked. */
    val selectedPositions = ArrayList<Int>()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_picture, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PictureModel?) {
        // A position's place in the list does not matter here; the mark only shows whether it is
        // picked.
        holder.setVisible(R.id.picked, position in selectedPositions)
        Glide.with(holder.itemView).load(item!!.path).into(holder.getView(R.id.image))
    }
}
