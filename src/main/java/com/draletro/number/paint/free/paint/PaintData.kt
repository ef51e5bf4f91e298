/*
 * Gson model of a paint catalogue response: an update flag kept as a string, the category list and
 * a version code.
 */
package com.draletro.number.paint.free.paint

import com.google.gson.annotations.SerializedName

data class PaintData(
    @SerializedName("is_update")
    val isUpdate: String,
    @SerializedName("items")
    val items: List<PaintCategory>,
    @SerializedName("version_code")
    val versionCode: Long
)
