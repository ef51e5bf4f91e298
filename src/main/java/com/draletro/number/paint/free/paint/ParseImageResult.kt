/*
 * Prepares the paint activity's document in one suspend step: it makes sure the SVG file is local,
 * loads or creates the saved record, builds the color-to-number map, parses the SVG, and restores
 * painted paths. It returns false if the download or the SVG parse fails, and the later steps are
 * then skipped.
 */
package com.draletro.number.paint.free.paint

import com.draletro.number.paint.free.data.service.DownloadAndUnzipService
import com.draletro.number.paint.free.data.service.PaintFileService
import com.draletro.number.paint.free.data.service.PaintService
import com.draletro.number.paint.free.data.service.Result
import com.draletro.number.paint.free.utils.InLog
import com.draletro.number.paint.free.view.svg.SVG

internal suspend fun PaintActivity.parseImageResult(): Boolean {
    if (!PaintFileService
            .getPaintSVGFile(paintWorkItem.itemId).exists()
    ) {
        InLog.d("PaintActivityTAG", "parseImage, download first")
        val downloadResult = DownloadAndUnzipService.downloadUrl(paintWorkItem.url)
        // A non-Success result or a Success holding false aborts the whole preparation.
        if (downloadResult !is Result.Success || downloadResult.data == false) {
            return false
        }
    }

    InLog.d("PaintActivityTAG", "parseImage, query local database data")
    val dbResult = PaintService.queryLocalRecord(dataItemId)
    if (dbResult is Result.Success) {
        paintRecord = dbResult.data
    } else {
        // No stored record, so a fresh one starts for this item.
        paintRecord = PaintRecord(dataItemId)
    }

    InLog.d("PaintActivityTAG", "parseImage, parse paint color list")
    paintColorList = parsePaintColorList()
    paintColorIndexMap.clear()
    // color indices shown to the user start at 1
    for (i in 0..paintColorList.size - 1) {
        paintColorIndexMap.put(paintColorList[i], i + 1)
    }

    InLog.d("PaintActivityTAG", "parseImage, parse svg")
    svg = parseSvg() ?: return false

    svg.documentId = dataItemId
    svg.paintColorIndexMap = paintColorIndexMap
    // A zero total is filled from the SVG's paintable path count.
    if (paintRecord.totalPath == 0) {
        paintRecord.totalPath = svg.paintablePathCount
    }

    // Saved progress is reapplied: each stored id that resolves to a path gets its paintable color
    // as its painted color, and other ids are skipped.
    for (elementId in paintRecord.paintData) {
        val element = svg.getElementById(elementId)
        if (element is SVG.Path) {
            element.paintColor = element.paintableColor
        }
    }
    svg.sortAllClassifiedPath()
    return true
}
