/*
 * Holds small helpers for Kotlin and Java callers: pixel and grayscale conversions handed on to
 * CommonUtils, delayed work on the main thread, the window's keep-screen-on flag, a short
 * vibration, and making a date picker scroll-only. Delayed work goes through one shared
 * main-looper handler. A pending Runnable can therefore be cancelled only by passing the same
 * instance to clearDelayUIThread.
 */
package com.draletro.number.paint.free.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.NumberPicker
import com.draletro.number.paint.free.base.HoroscopeApplication

object Utils {
    @JvmField
    val ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    private const val VIBRATE_MILLIS = 50L

    /**
     * One handler, so clearDelayUIThread can remove what runOnUiThreadDelayed posted.
     */
    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun pxFromDp(dp: Int): Int = CommonUtils.pxFromDp(dp)

    @JvmStatic
    fun pxFromDp(dp: Float): Int = CommonUtils.pxFromDp(dp)

    @JvmStatic
    fun calculateGrayscale(color: Int) = CommonUtils.calculateGrayscale(color)

    /**
     * The runnable runs on the main thread after delayMillis. Posting the same instance twice
     * schedules it twice, and one clearDelayUIThread call removes every pending post of it.
     */
    fun runOnUiThreadDelayed(runnable: Runnable, delayMillis: Long) {
        uiHandler.postDelayed(runnable, delayMillis)
    }

    fun clearDelayUIThread(runnable: Runnable) {
        uiHandler.removeCallbacks(runnable)
    }

    fun keepScreenOn(window: Window, keepOn: Boolean) {
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * A short buzz; needs the VIBRATE permission.
     */
    fun startVibrator() {
        val vibrator =
            HoroscopeApplication.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // From API 26 the duration goes through a one-shot VibrationEffect at default strength;
        // older versions take the millisecond count directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        } else {
            vibrator.vibrate(VIBRATE_MILLIS)
        }
    }

    /**
     * No Facebook SDK is linked into this app, so no Facebook session is ever logged in.
     */
    fun facebookLogged(): Boolean = false

    /**
     * The picker's spinners scroll only: their number fields take no focus, so no keyboard opens.
     */
    fun customizeDatePicker(datePicker: DatePicker) {
        blockSpinnerInput(datePicker)
    }

    /**
     * The whole view tree is visited except a NumberPicker's children, because blocking descendant
     * focus on the picker already covers its text field.
     */
    private fun blockSpinnerInput(view: View) {
        if (view is NumberPicker) {
            view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                blockSpinnerInput(view.getChildAt(i))
            }
        }
    }
}
