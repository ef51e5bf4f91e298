/*
 * Retrofit service that fetches the response body of any absolute URL with GET.
 */
package com.draletro.number.paint.free.data.service

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Url

interface DownloadApi {
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody
}
