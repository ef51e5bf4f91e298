/*
 * Removes a finished Lottie star view from its root and then runs the given callback, so follow-up
 * work starts once the overlay is gone; rootView must be a ViewGroup.
 */
package com.draletro.number.paint.free.paint

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

class CongratulationAnimationListener(
    private val rootView: View,
    private val starAnimationView: LottieAnimationView,
    private val runnable: Runnable
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        (rootView as ViewGroup).removeView(starAnimationView)
        runnable.run()
    }
}
