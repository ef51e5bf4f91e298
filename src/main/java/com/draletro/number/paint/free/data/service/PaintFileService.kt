/*
 * Maps paint items to files under the app's internal files directory. A paint folder holds a
 * shared list file, one subfolder per item id with its SVG and colors data files, and thumbnail
 * and share folders of per-item JPG files. Folder getters create missing directories on each
 * access, but the data files they return are not created here.
 */
package com.draletro.number.paint.free.data.service

import com.draletro.number.paint.free.base.HoroscopeApplication

import java.io.File

object PaintFileService {

    private const val SVG_LIST_DATA_NAME = "svg_list_data"
    private const val PAINT_DIR_NAME = "paint"
    private const val THUMBNAIL_DIR_NAME = "thumbnail"
    private const val SHARE_DIR_NAME = "share"
    private const val SVG_DATA_NAME = "data1"
    private const val COLORS_DATA_NAME = "data2"
    const val GALLERY_DIR_NAME = "Paint"
    private const val JPG_EXTENSION_NAME = ".jpg"
    private const val PNG_EXTENSION_NAME = ".png"

    private val fileDir : File
        get() = HoroscopeApplication.context.filesDir

    /**
     * mkdirs also creates missing parents, so paint/<itemId> can be built on first launch before
     * paint itself exists.
     */
    private fun getDir(fatherFile: File, dir: String) = File(fatherFile, dir).apply {
        if (!exists()) {
            mkdirs()
        }
    }

    val paintDir: File
        get() = getDir(fileDir, PAINT_DIR_NAME)

    /**
     * For item id "42" this resolves to filesDir/paint/42, creating it if absent.
     */
    private fun getPaintDataDir(itemId: String) = run {
        getDir(paintDir, itemId)
    }

    val svgListDataFile: File
        get() = File(paintDir, SVG_LIST_DATA_NAME)

    fun getPaintSVGFile(itemId: String): File =
        File(getPaintDataDir(itemId), SVG_DATA_NAME)


    fun getPaintColorsFile(itemId: String): File =
        File(getPaintDataDir(itemId), COLORS_DATA_NAME)

    private val thumbnailDir: File
        get() = getDir(paintDir, THUMBNAIL_DIR_NAME)

    /**
     * Item "42" maps to filesDir/paint/thumbnail/42.jpg; the share file uses the same name under
     * share, so the two stay apart.
     */
    fun getThumbnailFile(itemId: String) = File(thumbnailDir, itemId + JPG_EXTENSION_NAME)

    private val shareDir: File
        get() = getDir(paintDir, SHARE_DIR_NAME)

    fun getShareFile(itemId: String) = File(shareDir, itemId + JPG_EXTENSION_NAME)
}
