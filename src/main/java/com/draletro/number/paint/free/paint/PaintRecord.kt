/*
 * A Room row in the paint_record table, keyed by item id, that holds one drawing's progress:
 * timestamps, path counts, painted path ids, elapsed duration, tip usage and a finished flag. The
 * helper methods change the fields in place, and saving them is left to the caller.
 */
package com.draletro.number.paint.free.paint

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "paint_record")
data class PaintRecord(
    @PrimaryKey @ColumnInfo(name = "id_string") val itemId: String,
    var startTime: Long = System.currentTimeMillis(),
    var lastUpdateTime: Long = System.currentTimeMillis(),
    var totalPath: Int = 0,
    var finishPath: Int = 0,
    var paintData: ArrayList<String> = ArrayList(),
    var paintCount: Int = 0,
    var duration: Long = 0,
    var finished: Boolean = false,
    var useTipTimes: Int = 0,
) {
    fun increaseUseTipTimes() {
        useTipTimes++
    }
    fun addDuration(duration:Long){
        this.duration+=duration
    }
    /**
     * Empty or null ids are ignored, so paintData holds only non-empty path ids in the order they
     * were added.
     */
    fun addPath(pathId:String){
        if (!TextUtils.isEmpty(pathId))
        {
            paintData.add(pathId)
        }
    }
    fun increaseFinishPath() {
        finishPath++
    }
}
