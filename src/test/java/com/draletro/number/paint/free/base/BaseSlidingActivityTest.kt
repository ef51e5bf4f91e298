/*
 * Checks that BaseSlidingActivity closes itself after a drag from the left edge, and stays open
 * once setSlidingCloseEnabled(false) has been called. The nested Screen supplies a layout and
 * exposes that protected switch.
 */
package com.draletro.number.paint.free.base

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.draletro.number.paint.free.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A swipe from the left edge closes a sliding screen unless sliding close is turned off. */
@RunWith(RobolectricTestRunner::class)
class BaseSlidingActivityTest {
    class Screen : BaseSlidingActivity() {
        override fun initContentView(savedInstanceState: Bundle?) = R.layout.activity_exit_app
        fun slidingClose(enabled: Boolean) = setSlidingCloseEnabled(enabled)
    }

    /**
     * Sends a down at x 2, moves to 40 and then to 60% of the decor width, and lifts there, all at
     * y 200 with one timestamp. A second of looper time then lets any close posted for later run
     * before isFinishing is read.
     */
    private fun swipeFromLeftEdge(enabled: Boolean): Boolean {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        screen.slidingClose(enabled)
        val decor = screen.window.decorView
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 2f, MotionEvent.ACTION_MOVE to 40f,
                MotionEvent.ACTION_MOVE to decor.width * 0.6f, MotionEvent.ACTION_UP to decor.width * 0.6f)) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 200f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen.isFinishing
    }

    @Test
    fun edgeSwipeCloses() {
        assertEquals(listOf(true, false), listOf(swipeFromLeftEdge(true), swipeFromLeftEdge(false)))
    }
}
