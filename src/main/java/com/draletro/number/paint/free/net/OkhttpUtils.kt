package com.draletro.number.paint.free.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkhttpUtils {
    /**
     * Built on first use and shared, so every request reuses one connection pool.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    fun initclient(): OkHttpClient = client
}
