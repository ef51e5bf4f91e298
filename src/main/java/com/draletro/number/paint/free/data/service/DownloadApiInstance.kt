/*
 * Singleton that forwards downloadFile to a Retrofit implementation, which is created from the
 * shared retrofit instance when the object is first accessed.
 */
package com.draletro.number.paint.free.data.service

import com.draletro.number.paint.free.data.retrofit

import okhttp3.ResponseBody

object DownloadApiInstance : DownloadApi {
    private val delegate = retrofit.create(DownloadApi::class.java)

    override suspend fun downloadFile(fileUrl: String): ResponseBody {
        return delegate.downloadFile(fileUrl)
    }
}
