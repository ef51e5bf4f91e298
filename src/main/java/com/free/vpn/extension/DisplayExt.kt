/*
 * Top-level shorthand that returns CommonUtils.pxFromDp for the given value, unchanged.
 */
package com.free.vpn.extension

import com.draletro.number.paint.free.utils.CommonUtils

fun dp2px(dp: Float): Int = CommonUtils.pxFromDp(dp)
