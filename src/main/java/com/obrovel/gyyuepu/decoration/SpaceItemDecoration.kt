/*
 * Splits the horizontal gap so every column loses the same width and the edge columns keep a full
 * outer gap.
 */
package com.obrovel.gyyuepu.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing around the cells of a grid with spanCount columns. */
class SpaceItemDecoration(private val spanCount: Int, private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = parent.getChildAdapterPosition(view) % spanCount
        // Example, spanCount 3 and horizontal 30: left/right are 30/10, 20/20 and 10/30, so each
        // cell loses 40 and every gap is 30.
        outRect.left = horizontal - column * horizontal / spanCount
        outRect.right = (column + 1) * horizontal / spanCount
        outRect.top = vertical / 2
        outRect.bottom = vertical / 2
    }
}
