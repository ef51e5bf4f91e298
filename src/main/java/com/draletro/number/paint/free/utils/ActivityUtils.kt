/*
 * Wraps Android window and launch calls for an Activity or Fragment. The bar methods change the
 * activity's Window flags and bar colors, and most color methods return early below Lollipop.
 * hideStatusBar and showStatusBar toggle FLAG_FULLSCREEN. The launch methods pass the intent
 * straight on and turn three launch exceptions into a toast and a log line instead of a crash.
 * checkDeviceHasNavigationBar reads a framework resource and lets a system property override it.
 */
package com.draletro.number.paint.free.utils

import android.app.Activity
import android.app.Fragment
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.draletro.number.paint.free.R

object ActivityUtils {

    /**
     * Setup transparent system bars.
     *
     * Only works in Lollipop and later
     */
    fun setupTransparentSystemBarsForLmp(activityContext: Activity) {
        // Returns before touching the window when Utils.ATLEAST_LOLLIPOP is false, since
        // statusBarColor and navigationBarColor are Lollipop APIs.
        if (!Utils.ATLEAST_LOLLIPOP) {
            return
        }
        val window = activityContext.window

        // lay the app content out behind the status and navigation bars
        window.attributes.systemUiVisibility = window.attributes.systemUiVisibility or
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // The bar colors set below have no effect while the translucent flags are set, so both are
        // cleared first.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        // The window paints the bar colors assigned below only when this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Clearing FLAG_TRANSLUCENT_STATUS lets the status bar color apply; the navigation bar
        // flags are left as they are.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = color
    }

    /**
     * Hide status bar.
     */
    fun hideStatusBar(activity: Activity) {
        val window = activity.window
        // Adds FLAG_FULLSCREEN and changes nothing else; showStatusBar undoes it.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Show status bar.
     */
    fun showStatusBar(activity: Activity) {
        val window = activity.window
        // Masks the flags so that clearFlags runs only when FLAG_FULLSCREEN is set; on a window
        // that was never hidden this changes nothing.
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Set alpha of navigation bar color.
     *
     * @param alpha between 0 (transparent) and 1 (not transparent)
     */
    fun setNavigationBarAlpha(activity: Activity, alpha: Float) {
        if (Utils.ATLEAST_LOLLIPOP) {
            // The bar becomes black with the given opacity, and any earlier hue is replaced: alpha
            // 0.5 gives (255 * 0.5).toInt() = 127, which is Color.argb(127, 0, 0, 0).
            activity.window.navigationBarColor = Color.argb((255 * alpha).toInt(), 0, 0, 0)
        }
    }

    /**
     * Get alpha of navigation bar color.
     *
     * @return alpha between 0 (transparent) and 1 (not transparent), or 255 before Lollipop
     */
    fun getNavigationBarAlpha(activity: Activity): Float {
        return if (Utils.ATLEAST_LOLLIPOP) {
            // Reads back only the alpha channel. After setNavigationBarAlpha(0.5) this gives 127 /
            // 255f ≈ 0.498, so the round trip loses a little to truncation.
            Color.alpha(activity.window.navigationBarColor) / 255f
        } else {
            // Below Lollipop the value is 255f, as the doc comment states, not a 0..1 fraction.
            255f
        }
    }

    /**
     * Set color of navigation bar.
     */
    fun setNavigationBarColor(activity: Activity, color: Int) {
        if (!Utils.ATLEAST_LOLLIPOP) {
            return
        }

        activity.window.navigationBarColor = color
    }

    /**
     * See [Context.startActivity].
     */
    fun startActivitySafely(context: Context, intent: Intent) {
        // Only the three exceptions caught below are handled, each with the same toast and log
        // line. The caller gets no result telling it the launch failed, and any other exception
        // propagates.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        } catch (e: SecurityException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        } catch (e: NullPointerException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        }

    }

    /**
     * See [Activity.startActivityForResult].
     */
    fun startActivityForResultSafely(context: Activity, intent: Intent, requestCode: Int) {
        startActivityForResultSafely(context, intent, requestCode, /*options*/null)
    }

    /**
     * See [Activity.startActivityForResult].
     */
    fun startActivityForResultSafely(context: Activity, intent: Intent, requestCode: Int, options: Bundle?) {
        try {
            context.startActivityForResult(intent, requestCode, options)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        } catch (e: SecurityException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        } catch (e: NullPointerException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        }

    }

    /**
     * See [Fragment.startActivityForResult].
     */
    fun startActivityForResultSafely(context: Fragment, intent: Intent, requestCode: Int) {
        startActivityForResultSafely(context, intent, requestCode, /*options*/null)
    }

    /**
     * See [Fragment.startActivityForResult].
     */
    fun startActivityForResultSafely(context: Fragment, intent: Intent, requestCode: Int, options: Bundle?) {
        // The call goes through the Fragment, so the result comes back to the fragment and not to
        // its activity.
        try {
            context.startActivityForResult(intent, requestCode, options)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        } catch (e: SecurityException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        } catch (e: NullPointerException) {
            ToastUtils.showToast(R.string.device_not_support_message)
            InLog.e("StartActivity", "Cannot start activity: $intent")
        }

    }

    /// Check if device has navigation bar or not
    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        val resources = context.resources
        // getIdentifier returns 0 when the framework has no such resource, so the id > 0 check
        // guards the lookup and a missing resource counts as no navigation bar.
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        var hasNavigationBar = id > 0 && resources.getBoolean(id)
        try {
            // SystemProperties is reached by reflection. Any failure there is caught and leaves
            // the resource-based answer unchanged.
            val c = Class.forName("android.os.SystemProperties")
            val m = c.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(c, "qemu.hw.mainkeys") as String
            // The property overrides the resource: "1" forces false, "0" forces true, and any
            // other value keeps the resource result.
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }

        return hasNavigationBar
    }

}
