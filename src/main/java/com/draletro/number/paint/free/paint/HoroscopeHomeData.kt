/*
 * Holds a one-day horoscope summary, with a JSON field mapped to today_rate for Gson. It is
 * parceled in a fixed order: two strings, the rate as an int, then the content string. The CREATOR
 * reads them back in that same order.
 */
package com.draletro.number.paint.free.paint

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 星座首页日数据
 * @param horoscope 星座
 * @param date 日期
 * @param today_rate 今日评分
 * @param content 今日简要综合描述
 */
data class HoroscopeHomeData(
    val horoscope: String,
    val date: String,
    @SerializedName("today_rate") val today_rate : Int,
    val content :String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HoroscopeHomeData> {
            override fun createFromParcel(parcel: Parcel): HoroscopeHomeData {
                // The reads must match writeToParcel's order. The !! on each string throws if the
                // parcel holds a null at that position.
                return HoroscopeHomeData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HoroscopeHomeData?> {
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
        // The rate is written between the strings, so its position must match the readInt call in
        // createFromParcel.
        parcel.writeInt(today_rate)
        parcel.writeString(content)
    }
}
