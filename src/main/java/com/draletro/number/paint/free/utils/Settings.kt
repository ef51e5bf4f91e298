/*
 * Top-level properties map named keys to PreferenceHelper entries: each read fetches the current
 * stored value or a default, and each assignment writes straight through, with no caching.
 */
package com.draletro.number.paint.free.utils

import com.draletro.number.paint.free.data.service.PreferenceHelper

/**
 * 唯一用户id
 */
val PREF_MUID = "muid"
var muid: String
    get() = PreferenceHelper.getString(PREF_MUID, "")
    set(newValue) {
        PreferenceHelper.putString(PREF_MUID, newValue)
    }

/**
 * 首页展示次数
 */
val PREF_MAIN_SHOW_TIMES = "main_show_times"
var mainShowTimes: Long
    get() = PreferenceHelper.getLong(PREF_MAIN_SHOW_TIMES, 0L)
    set(newValue) {
        PreferenceHelper.putLong(PREF_MAIN_SHOW_TIMES, newValue)
    }


val PREF_CURRENT_ZODIAC_INDEX = "current_zodiac_index"
