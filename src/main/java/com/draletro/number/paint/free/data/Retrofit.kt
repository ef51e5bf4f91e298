package com.draletro.number.paint.free.data

import com.draletro.number.paint.free.net.OkhttpUtils
import retrofit2.Retrofit

/**
 * Shared Retrofit on the app's OkHttp client. Calls pass absolute URLs (@Url), so the base URL is
 * only the default host.
 */
val retrofit: Retrofit = Retrofit.Builder()
    .baseUrl("https://www.colorbook.example/")
    .client(OkhttpUtils.initclient())
    .build()
