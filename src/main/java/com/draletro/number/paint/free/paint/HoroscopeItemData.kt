/*
 * Holds one titled, rated section of a horoscope, parceled as a string, an int, then a string.
 */
package com.draletro.number.paint.free.paint

import android.os.Parcel
import android.os.Parcelable

/**
 * 星座子项内容数据
 * @param title 标题
 * @param rate 评分
 * @param content 内容
 */
data class HoroscopeItemData(
    val title: String,
    val rate: Int,
    val content: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HoroscopeItemData> {
            override fun createFromParcel(parcel: Parcel): HoroscopeItemData {
                // HoroscopeDetailData calls this on a parcel shared by many items, so it must read
                // exactly the three values that writeToParcel wrote.
                return HoroscopeItemData(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HoroscopeItemData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(rate)
        parcel.writeString(content)
    }
}
