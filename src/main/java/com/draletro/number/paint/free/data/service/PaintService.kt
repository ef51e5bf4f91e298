/*
 * Groups the paint feature's storage access: three one-time boolean flags kept through
 * PreferenceHelper, the bundled SVG paint data read from a raw resource, and PaintRecord lookup
 * and saving through the app database's paint DAO. Record calls go through asyncLocal, which runs
 * them on the IO dispatcher and wraps the outcome in Result, so callers must be inside a
 * coroutine. The database instance is created lazily from the application context on first record
 * access.
 */
package com.draletro.number.paint.free.data.service

import com.torvavel.horoscope.plus.data.local.AppDatabase
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.HoroscopeApplication
import com.draletro.number.paint.free.paint.PaintRecord
import com.draletro.number.paint.free.utils.InLog

import java.io.BufferedReader
import java.io.InputStreamReader

object PaintService {
    private val TAG = "PaintServiceTAG"

    private val appDatabase : AppDatabase by lazy {
        AppDatabase.getInstance(HoroscopeApplication.context)
    }

    /**
     * Each flag reads false until its setter stores a value, and setters write synchronously
     * through commit.
     */
    val PREF_FINISH_PAINT_COLOR_ONCE = "finish_paint_color_once"
    fun isFinishPaintColorOnce() = PreferenceHelper.getBoolean(PREF_FINISH_PAINT_COLOR_ONCE, false)
    fun setFinishPaintColorOnce(newValue: Boolean) = PreferenceHelper.putBoolean(PREF_FINISH_PAINT_COLOR_ONCE, newValue)

    val PREF_FINISH_CHANGE_COLOR_ONCE = "finish_change_color_once"
    fun isFinishChangeColorOnce() = PreferenceHelper.getBoolean(PREF_FINISH_CHANGE_COLOR_ONCE, false)
    fun setFinishChangeColorOnce(newValue: Boolean) = PreferenceHelper.putBoolean(PREF_FINISH_CHANGE_COLOR_ONCE, newValue)

    val PREF_USE_TIP_GUIDE_SHOWED = "use_tip_guide_showed"
    fun isUseTipGuideShowed() = PreferenceHelper.getBoolean(PREF_USE_TIP_GUIDE_SHOWED, false)
    fun setUseTipGuideShowed(newValue: Boolean) = PreferenceHelper.putBoolean(PREF_USE_TIP_GUIDE_SHOWED, newValue)

    /**
     * Not cached: every read reopens and rereads the raw resource.
     */
    val paintData: String?
        get() = parseRawPaintData()

    private fun parseRawPaintData(): String? {
        try {
            val inputStream = HoroscopeApplication.context.resources.openRawResource(R.raw.svg_pain_data)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            var line = bufferedReader.readLine()
            var htmlString = ""
            // Lines are joined without their line breaks, so a resource holding "a\nb" becomes
            // "ab".
            while (line != null) {
                htmlString += line
                line = bufferedReader.readLine()
            }
            inputStream.close()
            // Logs the whole content, which can be long.
            InLog.d(TAG, "parseRawPaintData, result = "+htmlString)
            return htmlString
        } catch (exception: Exception) {
            exception.printStackTrace()
            InLog.d(TAG, "parseRawPaintData, Exception = "+exception)
            return null
        }

    }

    /**
     * If the DAO returns null, asyncLocal turns it into a Result.Error with the message "no data
     * find" instead of a not-found code.
     */
    suspend fun queryLocalRecord(itemId: String): Result<PaintRecord> {
        return asyncLocal{
            appDatabase.paintDao().getPaintRecord(itemId)
        }
    }

    /**
     * On success the Result carries Unit; a thrown exception comes back as a database error.
     */
    suspend fun saveLocalRecord(record: PaintRecord): Result<Unit> {
        return asyncLocal{
            appDatabase.paintDao().insert(record)
        }
    }
}
