/*
 * Downloads a zip archive through Retrofit and stores it as data.zip in PaintFileService.paintDir.
 * It then extracts the archive into that same directory and deletes it. downloadUrl does this as a
 * suspend call wrapped in async2 and returns a Result. downloadUrlAsync launches it on a new
 * MainScope and reports anything other than Result.Success as false.
 */
package com.draletro.number.paint.free.data.service

import com.draletro.number.paint.free.utils.InLog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

object DownloadAndUnzipService {
    private const val TAG = "DownloadAndUnzipService"

    private const val ZIP_FILE_NAME = "data.zip"

    /**
     * The callback runs on the main dispatcher and receives the requested URL along with the flag.
     */
    fun downloadUrlAsync(url: String, callback: (ok: Boolean, url: String) -> Unit) {
        MainScope().launch {
            val result = downloadUrl(url = url)
            if (result is Result.Success) {
                callback.invoke(result.data, url)
            } else {
                callback.invoke(false, url)
            }
        }
    }

    suspend fun downloadUrl(url: String): Result<Boolean> {
        return async2 {
            val body = DownloadApiInstance.downloadFile(url)
            // Extraction starts only after the whole body has been written to disk. The archive is
            // then removed, and true is returned once these steps finish.
            if (downloadZipFile(body)) {
                ZipUtils.unZipFolder(getZipFile().path, PaintFileService.paintDir.path)

                // delete file
                val zipFile = getZipFile()
                InLog.d(TAG, "file path = ${zipFile.path} exists = ${zipFile.exists()}")
                zipFile.run {
                    if (exists()) {
                        delete()
                    }
                }
                return@async2 true
            } else {
                return@async2 false
            }
        }
    }

    /**
     * Download zip to local file
     * @param body ResponseBody
     * @return Boolean
     */
    private fun downloadZipFile(body: ResponseBody): Boolean {
        try {
            val zipFile = getZipFile()
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Copies the body in 4096-byte chunks. fileSize is only logged and may be -1 when
                // the length is unknown.
                val fileReader = ByteArray(4096)
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(zipFile)

                while (true) {
                    val read = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()
                    InLog.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }
                outputStream.flush()
                InLog.d(TAG, "downloadZipFile, success, zipFile = ${zipFile.path}")
                return true
            } catch (e: IOException) {
                InLog.d(TAG, "downloadZipFile, IOException = $e")
                return false
            } finally {
                // Streams are closed even on failure. An IOException thrown by close is caught by
                // the outer handler and also gives false.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            InLog.d(TAG, "downloadZipFile, IOException = $e")
            return false
        }
    }

    /**
     * One fixed path is shared by writing, unzipping and deleting the archive.
     */
    private fun getZipFile(): File {
        return File(PaintFileService.paintDir, ZIP_FILE_NAME)
    }
}
