/*
 * A LinearLayoutManager whose smooth scrolls use a slower scroller. The scroller's speed is set
 * from the screen density, and it brings the target item to the start of the list. Each
 * smoothScrollToPosition call builds a new scroller, so a call that comes in mid-scroll replaces
 * the one already running.
 */
package com.draletro.number.paint.free.paint

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

open class ColorLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller =
            ColorLinearSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class ColorLinearSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
        /**
         * 250 divided by densityDpi: at 480 dpi each pixel takes about 0.52 ms, so 1000 px take
         * about 520 ms. The metrics must not be null.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // 返回滑动一个pixel需要多少毫秒
            return 250F / displayMetrics!!.densityDpi
        }

        override fun getVerticalSnapPreference(): Int {
            // The target's top edge lines up with the list's top whichever way the list scrolls.
            return SNAP_TO_START
        }
    }
}
