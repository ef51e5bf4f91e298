/*
 * Gson model of one paint entry: its zip and thumbnail URLs, its id and an integer premium flag.
 */
package com.draletro.number.paint.free.paint

import com.google.gson.annotations.SerializedName

data class PaintItemData(
    @SerializedName("zip_url")
    val zip_url: String,
    @SerializedName("item_id")
    val item_id: String,
    @SerializedName("is_premium")
    val isPremium: Int,
    @SerializedName("thumb_url")
    val thumb_url: String
)
