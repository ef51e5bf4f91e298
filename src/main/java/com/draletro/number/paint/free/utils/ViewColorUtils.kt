/*
 * Styles view backgrounds with GradientDrawable: the first two functions recolor the existing
 * background in place, and the rest build a new drawable that replaces the background.
 */
package com.draletro.number.paint.free.utils

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.free.vpn.extension.dp2px

object ViewColorUtils {
    fun setColor(view: View, color: Int) {
        // Throws if the background is null or not a GradientDrawable.
        val drawable = view.background as GradientDrawable
        drawable.setColor(color)
    }

    fun setStrokeColor(view: View, color: Int) {
        val drawable = view.background as GradientDrawable
        // Stroke width is 1dp, converted to pixels by dp2px.
        drawable.setStroke(dp2px(1f), color)
    }

    fun setShapeSolidBg(view: View, color: Int, radius: Int) {
        val drawable = GradientDrawable()
        // The radius is used as pixels and is not converted from dp.
        drawable.cornerRadius = radius.toFloat()
        drawable.setColor(color)
        view.setBackground(drawable)
    }

    /**
     * @param radii    数组顺次对应矩形左上、右上、右下、左下四个圆角的x,y半径
     */
    fun setShapeSolidRadii(view: View, color: Int, radii: FloatArray?) {
        val drawable = GradientDrawable()
        drawable.cornerRadii = radii
        drawable.setColor(color)
        view.setBackground(drawable)
    }

    /**
     * @param colorsTwo 色值
     */
    fun setGradientTopToBottom(view: View, colorsTwo: IntArray?, raduis: Int) {
        // No orientation is set, so GradientDrawable's default top-to-bottom direction applies,
        // with the first color at the top.
        val drawable = GradientDrawable()
        drawable.cornerRadius = raduis.toFloat()
        drawable.colors = colorsTwo
        view.setBackground(drawable)
    }

    /**
     * 自带渐变方向的——设置某个view渐变背景
     *
     * @param colorsTwo 色值
     * @param radii     数组长度必须为8（4个角的x和y半径），顺次对应矩形左上、右上、右下、左下四个圆角的x,y半径
     */
    fun setGradientRadii(view: View, colorsTwo: IntArray?, radii: FloatArray?) {
        val drawable = GradientDrawable()
        drawable.cornerRadii = radii
        drawable.colors = colorsTwo
        view.setBackground(drawable)
    }
}
