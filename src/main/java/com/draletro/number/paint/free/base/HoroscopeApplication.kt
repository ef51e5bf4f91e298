package com.draletro.number.paint.free.base

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

class HoroscopeApplication : Application() {
    companion object {
        /**
         * The application context, set in onCreate before any activity starts.
         */
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        MMKV.initialize(this)
    }
}
