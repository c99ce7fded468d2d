/*
 * Binds each instrument to an item_introduce cell that shows its title only; InstrumentTest
 * expects a tap to hand the content on to ZixunDetailActivity.
 */
package com.obrovel.gyyuepu.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.obrovel.gyyuepu.R
import com.obrovel.gyyuepu.entity.YueqiEntity

/** The instrument grid's cells, each showing its title. */
class IntroduceAdapter : BaseQuickAdapter<YueqiEntity, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_introduce, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: YueqiEntity?) {
        // Assumes the bound item is never null; the !! throws otherwise.
        holder.setText(R.id.title, item!!.title)
    }
}
