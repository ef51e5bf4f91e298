/*
 * Horizontal layout manager for the paint screen that blocks horizontal scrolling while the
 * color-finish animation plays or the change-paint guide bubble is showing.
 */
package com.draletro.number.paint.free.paint

import androidx.recyclerview.widget.RecyclerView
import com.draletro.number.paint.free.view.TipBubbleView

class PaintLinearLayoutManager(private val activity: PaintActivity) :
    ColorLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        val guideShow = GuideManager.isGuideShow(activity, TipBubbleView.Type.BUBBLE_CHANGEPAINT)
        return !activity.isColorFinishAnimationShowing && !guideShow
    }

}
