/*
 * Converts between dp and pixels using a density ratio read once from the application's display
 * metrics and then cached, and offers helpers for color brightness, screen width and system
 * locale. Every conversion goes through getDensityRatio, so the application context must be ready
 * before the first conversion.
 */
package com.draletro.number.paint.free.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import com.draletro.number.paint.free.base.HoroscopeApplication

import java.util.Locale

import kotlin.jvm.JvmStatic

object CommonUtils {

    // Cached once computed from the application's display metrics
    private var sDensityRatio = 0f

    @JvmStatic
    fun pxFromDp(dp: Int): Int {
        // Rounds to the nearest pixel; at ratio 3.0, 10 dp becomes 30 px.
        return Math.round(dp * getDensityRatio())
    }

    @JvmStatic
    fun pxFromDp(dp: Float): Int {
        return Math.round(dp * getDensityRatio())
    }

    @JvmStatic
    fun dpFromPx(px: Int): Int {
        return Math.round(px / getDensityRatio())
    }

    @JvmStatic
    fun getDensityRatio(): Float {
        // Zero means not yet computed, so the metrics are read only on the first call.
        if (sDensityRatio > 0) {
            return sDensityRatio
        }
        // Divides densityDpi by the 160 dpi baseline, so 480 dpi gives a ratio of 3.0.
        sDensityRatio = HoroscopeApplication.context.resources.displayMetrics
            .densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return sDensityRatio
    }

    @JvmStatic
    fun calculateGrayscale(color: Int) =
        0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)

    @JvmStatic
    fun isColorDark(color: Int) = calculateGrayscale(color) < 220.0

    @JvmStatic
    fun getPhoneWidth(context: Context?): Int {
        if (context == null) {
            // With no context, a fixed width of 1920 is returned instead of querying the display.
            return 1920
        }
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    @JvmStatic
    fun getSystemLocale(): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            HoroscopeApplication.context.resources.configuration.locales[0]
        else
            HoroscopeApplication.context.resources.configuration.locale
}
