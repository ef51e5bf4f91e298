package com.torvavel.horoscope.plus.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draletro.number.paint.free.paint.HoroscopeDetailData

@Dao
interface HoroscopeDetailDao {

    /**
     * A row with the same primary key is replaced, so repeat inserts overwrite instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: HoroscopeDetailData)

    /**
     * Matches on the horoscope column and expects one row for that value; null when none is
     * stored yet.
     */
    @Query("select * from horoscope_detail where horoscope = :horoscope")
    suspend fun getHoroscopeData(horoscope: String): HoroscopeDetailData?
}
