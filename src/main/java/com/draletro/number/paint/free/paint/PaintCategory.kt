/*
 * Gson model of one category: its name and its PaintItemData list.
 */
package com.draletro.number.paint.free.paint

import com.google.gson.annotations.SerializedName

data class PaintCategory(
    @SerializedName("category_name")
    val category_name: String,
    @SerializedName("data")
    val data: List<PaintItemData>
)
