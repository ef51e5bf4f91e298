/*
 * Checks that HoroscopeDetailData is stored and read back by sign through the AppDatabase DAO,
 * with the DAO calls made inside runBlocking. It also checks that a database file left at an older
 * schema version still opens and accepts rows, and that detail and home data come back equal after
 * a Parcel write and read.
 */
package com.torvavel.horoscope.plus.data.local

import android.os.Parcel
import android.os.Parcelable
import com.draletro.number.paint.free.paint.HoroscopeDetailData
import com.draletro.number.paint.free.paint.HoroscopeHomeData
import com.draletro.number.paint.free.paint.HoroscopeItemData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Horoscope details are stored and read back through AppDatabase, and survive a Parcel. */
@RunWith(RobolectricTestRunner::class)
class HoroscopeDetailStorageTest {
    private val item = HoroscopeItemData("Love", 4, "Good day")
    /**
     * Repeating item in the second list makes the equality checks prove that duplicates and order
     * survive storage.
     */
    private val detail = HoroscopeDetailData("leo", "2024-08-01", listOf(item), listOf(item, item),
        listOf(HoroscopeItemData("Work", 2, "Slow")))

    @Test
    fun insertThenRead() = runBlocking {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).horoscopeDetailDao()
        dao.insert(detail)
        dao.insert(detail.copy(date = "2024-08-02"))
        // Two records share the sign "leo". The read by sign must return the later-inserted copy,
        // not the first.
        assertEquals(detail.copy(date = "2024-08-02"), dao.getHoroscopeData("leo"))
    }

    @Test
    fun databaseOfAnOlderVersionOpens() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // This leaves a bare file under the name the database uses, with user version 1 and no
        // tables.
        app.openOrCreateDatabase("horoscope", 0, null).apply { version = 1; close() }
        // Clearing the cached instance by reflection makes getInstance open that file again
        // instead of returning an instance already built.
        AppDatabase::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val dao = AppDatabase.getInstance(app).horoscopeDetailDao()
        assertNull(dao.getHoroscopeData("leo"))
        dao.insert(detail)
        assertEquals(detail, dao.getHoroscopeData("leo"))
    }

    @Test
    fun parcelRoundTrip() {
        assertEquals(detail, roundTrip(detail, HoroscopeDetailData.CREATOR))
        val home = HoroscopeHomeData("leo", "2024-08-01", 80, "Bright")
        assertEquals(home, roundTrip(home, HoroscopeHomeData.CREATOR))
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinding to position 0 lets createFromParcel read from the start. also recycles the
        // parcel only after the copy has been built.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }
}
