/*
 * Cleans up after a Lottie star animation ends: removes its view from the root, clears the
 * activity's color-finish flag, then hides views for document finish if that animation is also
 * flagged.
 */
package com.draletro.number.paint.free.paint

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

class ColorPaintFinishListener(
    private val rootView: ViewGroup,
    private val starAnimationView: LottieAnimationView,
    private val activity: PaintActivity
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        rootView.removeView(starAnimationView)
        activity.isColorFinishAnimationShowing = false
        if (activity.isDocumentFinishAnimationShowing) {
            activity.hideViewWithDocumentFinish()
        }
    }

}
