/*
 * Extracts a zip archive from an app asset, a file path or any input stream into a target folder.
 * The asset and path overloads only open a stream and pass it to the stream overload. That
 * overload walks the entries, creates folders for directory entries and copies each file entry's
 * bytes to disk, overwriting files that already exist.
 */
package com.draletro.number.paint.free.data.service

import android.content.res.AssetManager
import com.draletro.number.paint.free.utils.InLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * 解压zip压缩文件工具类
 */
object ZipUtils {
    /**
     * Log tag used by every InLog call in this object.
     */
    const val TAG = "ZipUtilsTAG"

    /**
     * 提取压缩包到指定路径
     */
    @Throws(Exception::class)
    fun unZipFolder(
        assetManager: AssetManager, zipFileString: String, outPathString: String
    ) { //本地资源
        // Closing this asset stream is left to the stream overload, which closes it when
        // extraction ends.
        val inZip = assetManager.open(zipFileString)
        unZipFolder(inZip, outPathString)
    }

    /**
     * 提取压缩包里面的数据到指定路径
     */
    @Throws(Exception::class)
    fun unZipFolder(
        inputStream: InputStream, outPathString: String
    ) {
        // Entries are streamed in archive order; each read loop below consumes only the current
        // entry.
        // The streams are closed however the extraction ends.
        ZipInputStream(inputStream).use { inZip ->
            val outPath = File(outPathString).canonicalPath
            var zipEntry: ZipEntry? = null
            do {
                // Moving to the next entry also closes the current one, and null means the archive
                // has no more entries.
                zipEntry = inZip.nextEntry
                if (zipEntry == null) {
                    break
                }
                val fileName = zipEntry.name

                //防止条目解压到目标目录之外
                val entryFile = File(outPath, fileName)
                // An entry resolving outside the target stops the whole extraction; entries
                // already written stay on disk. The separator keeps out a sibling folder whose
                // name starts with the target's.
                if (!entryFile.canonicalPath.startsWith(outPath + File.separator)) {
                    InLog.e(TAG, "There is SecurityException for " + entryFile.canonicalPath)
                    return
                }
                if (zipEntry.isDirectory) {
                    //获取部件的文件夹名
                    val folderName = fileName.substring(0, fileName.length - 1)
                    val folder = File(outPath + File.separator + folderName)
                    folder.mkdirs()
                    continue
                } else {
                    InLog.v(TAG, "$outPath${File.separator}$fileName")
                }

                val file = File(outPath + File.separator + fileName)
                if (!file.exists()) {
                    InLog.v(
                        TAG, "Create the file:" + outPath + File.separator + fileName
                    )
                    // Parent folders are created here because a file entry can come before its
                    // folder's entry, or the archive may have no folder entry at all.
                    file.parentFile!!.mkdirs()
                    file.createNewFile()
                }
                FileOutputStream(file).use { out ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        // A result of -1 marks the end of the current entry only, so the outer
                        // loop then moves on to the next entry.
                        val len = inZip.read(buffer)
                        if (len == -1) {
                            break
                        }
                        out.write(buffer, 0, len)
                        out.flush()
                    }
                }
            } while (true)
        }
    }

    /**
     * 提取压缩包到指定路径
     */
    @Throws(Exception::class)
    fun unZipFolder(
        zipFileString: String, outPathString: String
    ) {
        // If the path cannot be opened, the FileInputStream constructor throws before any entry is
        // written.
        unZipFolder(FileInputStream(zipFileString), outPathString)
    }

}
