/*
 * Helpers for finding views, changing margins, testing touch and on-screen visibility, and adding
 * or removing views under an Activity's content frame. The root-view helpers chain together:
 * getRootView unwraps the Context to an Activity with scanForActivity, and getRootViewWithActivity
 * looks up its content view. addViewToRoot and the tag-based removeViewFromRoot then use
 * removeViewWithTag to find and remove views by tag. The view-based removeViewFromRoot instead
 * removes by reference, and the remaining helpers stand alone.
 */
package com.draletro.number.paint.free.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.children

object ViewUtils {
    fun <T : View> findViewById(context: Activity, @IdRes id: Int): T = context.findViewById<View>(id) as T

    fun <T : View> findViewById(parentView: View, @IdRes id: Int): T = parentView.findViewById<View>(id) as T

    @JvmStatic
    fun setMargins(v: View?, l: Int, t: Int, r: Int, b: Int) {
        // A null view is ignored. Margins change only when the layout params already support them,
        // and requestLayout makes the new values take effect.
        if (v == null) return
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    @JvmStatic
    fun isTouchInView(view: View?, rawX: Float, rawY: Float): Boolean {
        if (view == null) return false

        // Builds the view's screen rectangle and tests the raw touch point against it. For
        // example, location (100, 200) with size 50×40 gives 100..150 by 200..240. RectF.contains
        // includes the left and top edges but excludes the right and bottom, so x = 150 is
        // outside.
        return IntArray(2).let { location ->
            view.getLocationOnScreen(location)
            RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + view.width).toFloat(),
                (location[1] + view.height).toFloat()
            ).contains(rawX, rawY)
        }
    }

    @JvmStatic
    fun isViewVisibleOnScreen(view: View): Boolean {
        // The checks run from cheapest to most specific, and each logs why it failed.
        // getLocalVisibleRect returns false when the view is entirely clipped.
        if (view.windowVisibility != View.VISIBLE) {
            InLog.d("isViewVisibleOnScreen", "view.windowVisibility  is not visible")
            return false
        }
        if (!view.isShown) {
            InLog.d("isViewVisibleOnScreen", "view.isShown  is false")
            return false
        }
        val rect = Rect()
        val visible = view.getLocalVisibleRect(rect)
        InLog.d("isViewVisibleOnScreen", "view  rect visible = $visible")
        return visible
    }

    fun getScreenLocation(view: View): IntArray = IntArray(2).let {
        view.getLocationOnScreen(it)
        it
    }

    @JvmStatic
    fun scanForActivity(context: Context?): Activity? {
        return when (context) {
            null -> null
            is Activity -> context
            is ContextWrapper -> scanForActivity(context.baseContext)
            else -> null
        }
    }

    @JvmStatic
    fun getRootViewWithActivity(activity: Activity?): ViewGroup? {
        // Returns null when there is no activity, or when the content view is missing or is not a
        // ViewGroup.
        return activity?.findViewById<View>(android.R.id.content)?.takeIf { it is ViewGroup } as ViewGroup?
    }

    @JvmStatic
    fun getRootView(context: Context): ViewGroup? {
        return getRootViewWithActivity(scanForActivity(context))
    }

    @JvmStatic
    fun removeViewWithTag(viewGroup: ViewGroup?, tag: Any?): Boolean {
        // Returns true only when a view with an equal tag was found and removeView was called on
        // it.
        if (viewGroup != null && tag != null) {
            viewGroup.findViewWithTag<View>(tag).also {
                if (it != null) {
                    viewGroup.removeView(it)
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun addViewToRoot(view: View, tag: Any = "TAG") {
        getRootView(view.context)?.apply {
            removeViewWithTag(this, tag)
            view.tag = tag
            addView(view)
        }
    }

    @JvmStatic
    fun removeViewFromRoot(view: View, tag: Any) {
        // Removes by reference, not by tag.
        getRootView(view.context)?.apply {
            removeView(view)
        }
    }

    @JvmStatic
    fun removeViewFromRoot(context: Context, tag: Any) {
        getRootView(context)?.apply {
            removeViewWithTag(this, tag)
        }
    }

    @JvmStatic
    fun hideChildren(view: View?) {
        if (view != null && view is ViewGroup) {
            for (child in view.children) {
                child.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun showChildren(view: View?) {
        if (view != null && view is ViewGroup) {
            for (child in view.children) {
                child.visibility = View.VISIBLE
            }
        }
    }
}
