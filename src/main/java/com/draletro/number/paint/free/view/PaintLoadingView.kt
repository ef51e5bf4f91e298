/*
 * A spinner with a single rotating image whose animation is started and stopped through posted
 * calls. When alwaysLoading is set, attaching to a window restarts the animation. Detaching always
 * clears it.
 */
package com.draletro.number.paint.free.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.draletro.number.paint.free.R

class PaintLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val loadingAnimation: Animation
    /**
     * Read only in onAttachedToWindow, so a change takes effect on the next attach.
     */
    private var alwaysLoading = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (alwaysLoading) startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the animation here keeps it from running while the view is off-window.
        cancelAnimation()
    }

    fun startLoading() {
        // Posting defers the work to the view's message queue. Calls therefore run in order, and a
        // later hideLoading wins over an earlier startLoading.
        post {
            startAnimation()
        }
    }

    fun hideLoading() {
        post {
            cancelAnimation()
        }
    }

    private fun startAnimation() {
        findViewById<AppCompatImageView>(R.id.loading_outter).startAnimation(loadingAnimation)
    }

    private fun cancelAnimation() {
        findViewById<AppCompatImageView>(R.id.loading_outter).clearAnimation()
    }

    fun setAlwaysLoading(alwaysLoading: Boolean) {
        this.alwaysLoading = alwaysLoading
    }

    companion object {
        private const val TAG = "LoadingViewTAG"
    }

    init {
        // The animation is loaded once and reused on every start.
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.paint_loading)
        LayoutInflater.from(context).inflate(R.layout.layout_paint_loading_view, this, true)
        loadingAnimation.interpolator = LinearInterpolator()
    }
}
