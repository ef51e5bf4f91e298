/*
 * Renders SVG paint images to bitmaps and writes bitmaps to app storage and to the device gallery.
 * The two render methods fix one side of the bitmap and derive the other from the viewbox aspect
 * ratio. Before drawing, they turn off hit color on the unpainted paths of the selected color, and
 * they turn it back on afterwards. The save methods compress through buffered file streams.
 * saveThumbnail and saveFinishedWorks get their target files from PaintFileService and only print
 * IOExceptions, while saveBitmap and getBitmapFromAsset declare them.
 */
package com.draletro.number.paint.free.data.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore

import com.draletro.number.paint.free.base.HoroscopeApplication
import com.draletro.number.paint.free.utils.InLog
import com.draletro.number.paint.free.view.svg.SVG

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

object BitmapService {
    private const val TAG = "BitmapServiceTAG"

    const val PAINT_SHARE_IMG_WIDTH = 1080
    const val PAINT_SHARE_IMG_PADDING = 96
    const val PAINT_SHARE_TEXT_PADDING = 12
    const val PAINT_SHARE_WORKS_HEIGHT = 888


    /**
     * Renders at a fixed height, and the width is height times the viewbox aspect ratio,
     * truncated. For example, height 1000 with ratio 0.75 gives a 750x1000 bitmap on a white
     * background.
     */
    fun getBitmapFromSvgByH(svg: SVG, height: Int): Bitmap {
        //防止涂色图片中的未涂色区域影响导出的图片
        val hitColorPaths: MutableList<SVG.Path> = ArrayList()
        // Only paths of the currently selected color are collected, and painted ones are skipped.
        // Hit color is switched off on the remaining paths before drawing and switched back on
        // after the picture is drawn.
        val list = svg.getPathsByColor(svg.currentSelectColor)
        for (path in list) {
            if (path.isPaint) {
                continue
            }
            path.setShowHitColor(false)
            hitColorPaths.add(path)
        }

        val srcW = (height * svg.documentAspectRatioFromViewbox).toInt()
        val config = Bitmap.Config.ARGB_8888
        val src = Rect(0, 0, srcW, height)

        val bitmap = Bitmap.createBitmap(srcW, height, config)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // The rendered picture is scaled into src, which covers the whole bitmap.
        canvas.drawPicture(svg.renderToPicture(), src)

        for (path in hitColorPaths) {
            path.setShowHitColor(true)
        }

        return bitmap
    }

    /**
     * Works like getBitmapFromSvgByH but fixes the width. The height is the width divided by the
     * aspect ratio, so 1080 / 1.5 gives 1080x720, and the background is black instead of white.
     */
    fun getBitmapFromSvgByW(svg: SVG, width: Int): Bitmap {
        //防止涂色图片中的未涂色区域影响导出的图片
        val hitColorPaths: MutableList<SVG.Path> = ArrayList()
        val list = svg.getPathsByColor(svg.currentSelectColor)
        if (list != null) {
            for (path in list) {
                if (path.isPaint) {
                    continue
                }
                path.setShowHitColor(false)
                hitColorPaths.add(path)
            }
        }

        val srcH = (width / svg.documentAspectRatioFromViewbox).toInt()
        val config = Bitmap.Config.ARGB_8888
        val src = Rect(0, 0, width, srcH)

        val bitmap = Bitmap.createBitmap(width, srcH, config)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        canvas.drawPicture(svg.renderToPicture(), src)

        for (path in hitColorPaths) {
            path.setShowHitColor(true)
        }

        return bitmap
    }

    /**
     * Creates any missing directories and the file, then writes the bitmap as PNG and returns the
     * file. FileOutputStream truncates, so existing content is replaced.
     */
    @Throws(IOException::class)
    fun saveBitmap(bm: Bitmap, fileName: String, path: String): File {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val targetFile = File(path, fileName)
        if (!targetFile.exists()) {
            targetFile.createNewFile()
        }
        val out = BufferedOutputStream(FileOutputStream(targetFile))
        bm.compress(Bitmap.CompressFormat.PNG, 90, out)
        out.flush()
        out.close()

        return targetFile
    }

    /**
     * Writes a JPEG at quality 80 to the item's thumbnail file. Failures are only printed, so
     * callers get no signal.
     */
    fun saveThumbnail(bm: Bitmap, itemId: String) {
        try {
            val targetFile = PaintFileService.getThumbnailFile(itemId)
            if (!targetFile.exists()) {
                targetFile.createNewFile()
            }
            val out = BufferedOutputStream(FileOutputStream(targetFile))
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Like saveThumbnail, but it writes to the share file and does not create it first.
     * FileOutputStream creates the file if its directory exists.
     */
    fun saveFinishedWorks(bm: Bitmap, itemId: String) {
        try {
            val targetFile = PaintFileService.getShareFile(itemId)
            val out = BufferedOutputStream(FileOutputStream(targetFile))
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Decodes an image from the app's assets. It returns null when opening fails or the stream
     * cannot be decoded, and the stream is closed in finally.
     */
    @Throws(IOException::class)
    fun getBitmapFromAsset(context: Context, filePath: String): Bitmap? {
        val assetManager = context.assets

        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            inputStream = assetManager.open(filePath)
            bitmap = BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            e.printStackTrace()
            InLog.d(TAG, "getBitmapFromAsset: IOException = $e")
        } finally {
            inputStream?.close()
        }
        return bitmap
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named itemId.png into the app's external files
     * folder, deleting any older file first. It then registers the file with MediaStore and
     * broadcasts a media scan. It returns true only when insertImage gives a result, and any
     * IOException leads to false.
     */
    fun saveBitmapToGallery(itemId: String, bitmap: Bitmap): Boolean {
        try {
            val fileName = "${itemId}.png"

            // 使画作保存在外部存储上的应用独有的文件夹上, 该文件在应用被删除后会一并删除
            val picturesPath = HoroscopeApplication.context.getExternalFilesDir("/user/picture")?.path
            val filePath = "${picturesPath}${File.separator}${fileName}"
            val file = File(filePath)

            //文件是否存在，存在则删除
            if (file.exists()) {
                file.delete()
            }

            val fos = FileOutputStream(file)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                // insertImage returns null on failure, which ends the method with false before the
                // scan broadcast.
                MediaStore.Images.Media.insertImage(
                    HoroscopeApplication.context.contentResolver,
                    file.absolutePath,
                    fileName,
                    null
                ) ?: return false

                // 通知图库更新
                val update = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                update.data = Uri.fromFile(file)
                HoroscopeApplication.context.sendBroadcast(update)
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                fos.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
}
