package com.draletro.number.paint.free.paint

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draletro.number.paint.free.utils.CommonUtils

/**
 * Spaces the horizontal colour list: a gap before every colour and after the last one.
 */
class ColorItemDecoration : RecyclerView.ItemDecoration() {

    private val spacing = CommonUtils.pxFromDp(8f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.right = spacing
        }
    }
}
