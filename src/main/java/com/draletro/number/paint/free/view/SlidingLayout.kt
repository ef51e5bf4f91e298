/*
 * Lets a rightward drag from the left edge pull an activity's content aside. bindActivity must run
 * first: it moves the decor view's first child into this layout and puts this layout into the
 * decor view, so content and activity are set. Intercept and touch handling share downX, downY and
 * dragging, and checkDragStart decides when a drag begins. slideTo moves the content, and release
 * animates it to one end through slideTo.
 */
package com.draletro.number.paint.free.view

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.draletro.number.paint.free.utils.ActivityUtils
import com.draletro.number.paint.free.utils.CommonUtils
import kotlin.math.abs

/**
 * Takes the activity's window content as its child. A drag that starts at the left edge moves the
 * content right; released past a third of the width it slides out and finishes the activity,
 * otherwise it slides back.
 */
class SlidingLayout(context: Context) : FrameLayout(context) {
    private var activity: Activity? = null
    private var content: View? = null
    private var touchIntercept = true
    private var navBarAnimation = false
    /**
     * Navigation bar alpha read when a drag starts; slideTo scales it down as the content moves.
     */
    private var navBarAlpha = 1f
    private val edgeSize = CommonUtils.pxFromDp(24f)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun bindActivity(activity: Activity) {
        this.activity = activity
        val decorView = activity.window.decorView as ViewGroup
        val child = decorView.getChildAt(0)
        // The child is removed from the decor view before addView, since a view can have only one
        // parent.
        decorView.removeView(child)
        addView(child)
        decorView.addView(this)
        content = child
    }

    fun setTouchIntercept(isEnabled: Boolean) {
        touchIntercept = isEnabled
    }

    /**
     * When set, the navigation bar fades out as the content slides away.
     */
    fun setNavBarAnimatioin(isEnabled: Boolean) {
        navBarAnimation = isEnabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!touchIntercept) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> checkDragStart(ev)
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!touchIntercept) return false
        when (ev.actionMasked) {
            // Reached when no child took the touch; only an edge touch is followed.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                dragging = false
                // Returning false for a down outside the edge means this view gets no more events
                // from that gesture.
                return downX <= edgeSize
            }
            MotionEvent.ACTION_MOVE -> {
                checkDragStart(ev)
                if (dragging) slideTo(ev.x - downX)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                release()
            }
        }
        return true
    }

    private fun checkDragStart(ev: MotionEvent) {
        val dx = ev.x - downX
        // Only a rightward move from a down inside edgeSize counts, and it must pass the slop and
        // beat the vertical move: with slop 8, dx 20 and dy 5 starts a drag, but dx 20 and dy 30
        // does not.
        if (!dragging && downX <= edgeSize && dx > touchSlop && dx > abs(ev.y - downY)) {
            dragging = true
            activity?.let { navBarAlpha = ActivityUtils.getNavigationBarAlpha(it) }
        }
    }

    private fun slideTo(offset: Float) {
        val view = content ?: return
        // The offset is clamped, so -15 gives 0 and anything past the width gives the width.
        view.translationX = offset.coerceIn(0f, width.toFloat())
        val activity = activity ?: return
        // The width check keeps the division below safe. With width 1080, translation 540 and
        // navBarAlpha 1, the alpha becomes 0.5.
        if (navBarAnimation && width > 0 && ActivityUtils.checkDeviceHasNavigationBar(context)) {
            ActivityUtils.setNavigationBarAlpha(activity, navBarAlpha * (1 - view.translationX / width))
        }
    }

    private fun release() {
        val view = content ?: return
        // With width 900, translation 301 closes and 300 slides back.
        val close = view.translationX > width / 3f
        // The update listener keeps the navigation bar fade in step during the animation, and the
        // activity is finished only after it ends.
        view.animate()
            .translationX(if (close) width.toFloat() else 0f)
            .setDuration(200)
            .setUpdateListener { slideTo(view.translationX) }
            .withEndAction { if (close) activity?.finish() }
            .start()
    }
}
