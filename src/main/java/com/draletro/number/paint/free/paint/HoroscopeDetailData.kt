/*
 * Stores one sign's detailed horoscope as a Room row keyed by the sign string, with separate item
 * lists for today, tomorrow and the month. It also passes through a Parcel: writeToParcel writes
 * the two strings, then each list as a count followed by its items, then the update time. The
 * CREATOR reads the values back in that same order.
 */
package com.draletro.number.paint.free.paint

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 星座详情数据
 * @param horoscope 星座
 * @param today 今日数据
 * @param tomorrow 明日数据
 * @param month 本月数据
 */
@Entity(tableName = "horoscope_detail")
data class HoroscopeDetailData(
    @PrimaryKey val horoscope: String,
    val date: String,
    val today: List<HoroscopeItemData>,
    val tomorrow: List<HoroscopeItemData>,
    val month: List<HoroscopeItemData>,
    var updateTime: Long = System.currentTimeMillis()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HoroscopeDetailData> {
            override fun createFromParcel(parcel: Parcel): HoroscopeDetailData {
                // Kotlin evaluates these arguments left to right, so the reads must follow the
                // write order exactly, or the values are assigned to the wrong fields.
                return HoroscopeDetailData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    (0 until parcel.readInt()).map {
                        // Each item reads its own three values from the shared parcel, so the
                        // count read just before sets how many are taken; a count of 2 reads six
                        // values.
                        HoroscopeItemData.CREATOR.createFromParcel(parcel)
                    },
                    (0 until parcel.readInt()).map {
                        HoroscopeItemData.CREATOR.createFromParcel(parcel)
                    },
                    (0 until parcel.readInt()).map {
                        HoroscopeItemData.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<HoroscopeDetailData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(horoscope)
        parcel.writeString(date)
        // Writing the size first lets the reader tell where today's items end and tomorrow's
        // begin.
        parcel.writeInt(today.size)
        today.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(tomorrow.size)
        tomorrow.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(month.size)
        month.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The update time is restored exactly as written, so the constructor's current-time
        // default is not applied again.
        parcel.writeLong(updateTime)
    }
}
