package com.torvavel.horoscope.plus.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.draletro.number.paint.free.paint.PaintRecord

@Dao
interface PaintDao {

    /**
     * A record with the same primary key is replaced, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: PaintRecord)

    /**
     * Loads every record at once, with no order given.
     */
    @Query("select * from paint_record")
    suspend fun getAllPaintRecord(): List<PaintRecord>

    /**
     * Looks up a single record by its id_string column; null when the item was never saved.
     */
    @Query("select * from paint_record where id_string = :itemId")
    suspend fun getPaintRecord(itemId: String): PaintRecord?
}
