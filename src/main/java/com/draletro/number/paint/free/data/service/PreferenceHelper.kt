/*
 * Reads and writes typed values in one private SharedPreferences file named "default", fetched
 * from the application context on each access. Every putter funnels into the generic put, which
 * picks the editor method by the value's runtime type and commits synchronously.
 */
package com.draletro.number.paint.free.data.service

import android.content.Context
import android.content.SharedPreferences

import com.draletro.number.paint.free.base.HoroscopeApplication

object PreferenceHelper {
    private val DEFAULT_FILE_NAME = "default"

    val default: SharedPreferences
        get() = HoroscopeApplication.context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE)

    fun contains(key: String) = default.contains(key)

    /**
     * A null value matches no branch in put, so nothing is written and any earlier value under the
     * key stays.
     */
    fun putString(key: String, value: String?) {
        put(key, value)
    }

    /**
     * The elvis fallback keeps the return type a non-null String.
     */
    fun getString(key: String, defalut: String) = default.getString(key, defalut) ?: ""

    fun putBoolean(key: String, value: Boolean) {
        put(key, value)
    }

    fun getBoolean(key: String, defalut: Boolean) = default.getBoolean(key, defalut)

    fun putInt(key: String, value: Int) {
        put(key, value)
    }

    fun getInt(key: String, defaultValue: Int) = default.getInt(key, defaultValue)

    fun putLong(key: String, value: Long) {
        put(key, value)
    }

    fun getLong(key: String, defaultValue: Long) = default.getLong(key, defaultValue)

    private fun <T> put(key: String, data: T) {
        val sharedPreferences = default
        val editor = sharedPreferences.edit()
        // Types other than String, Boolean, Int and Long fall through, yet the empty edit is still
        // committed.
        when (data) {
            is String -> {
                editor.putString(key, data)
            }
            is Boolean -> {
                editor.putBoolean(key, data)
            }
            is Int -> {
                editor.putInt(key, data)
            }
            is Long -> {
                editor.putLong(key, data)
            }
        }
        // commit writes on the calling thread and its success flag is not checked.
        editor.commit()
    }
}
