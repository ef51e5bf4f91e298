/*
 * Holds the mutable, serializable state of one item. Catalog fields come from PaintItemData, and
 * painting progress comes from PaintRecord. Both update methods silently ignore data whose id
 * differs from itemId.
 */
package com.draletro.number.paint.free.paint

import android.text.TextUtils
import java.io.Serializable

class PaintWorkItem(val itemId: String) : Serializable {
    var duration: Long = 0
    var isFinished: Boolean = false
    var useTipTimes: Int = 0
    var paintCount: Int = 0

    var finishPath:Int = 0

    var showLoading: Boolean = false
    var type: Int = 0
    var url: String = ""
    var thumbUrl: String = ""
    /**
     * The list reference is fixed, so updates replace its contents in place and anyone holding the
     * list sees the new data.
     */
    val paintData = ArrayList<String>()
    var initNative: Boolean = false
    var source: String = ""
    var isPremium: Int = 0

    fun updateWithPaintItem(paintItemData: PaintItemData) {
        if (TextUtils.equals(itemId, paintItemData.item_id)) {
            url = paintItemData.zip_url
            thumbUrl = paintItemData.thumb_url
            isPremium = paintItemData.isPremium
        }
    }

    fun updateWithPaintRecord(entity: PaintRecord) {
        if (TextUtils.equals(itemId, entity.itemId)) {
            isFinished = entity.finished
            duration = entity.duration

            // Clearing first makes the list match the record exactly, rather than adding to
            // earlier progress.
            paintData.clear()
            paintData.addAll(entity.paintData)

            useTipTimes = entity.useTipTimes
            finishPath = entity.finishPath
            paintCount = entity.paintCount
        }
    }
}
