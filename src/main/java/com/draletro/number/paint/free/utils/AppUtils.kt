package com.draletro.number.paint.free.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

/**
 * This class contains main application utils
 *
 */
object AppUtils {

    /**
     * Returns the application version name
     *
     * @param context a [Context] object which will be used to retrieve the application version name
     * @return the application version name
     */
    fun getAppVersionName(context: Context): String {
        // Stays empty when the package lookup fails.
        var appVersionName = ""
        try {
            appVersionName = context.applicationContext
                .packageManager
                .getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("", e.message!!)
        }

        return appVersionName
    }

    /**
     * Returns the application version code
     *
     * @param context a [Context] object which will be used to retrieve the application version code
     * @return the application version code
     */
    fun getAppVersionCode(context: Context): Long {
        // Stays 0 when the package lookup fails.
        var appVersionCode: Long = 0
        try {
            val pm = context.applicationContext.packageManager
            val pInfo = pm.getPackageInfo(context.packageName, 0)
            // From API 28 (P) the full long version code is read; older releases only have the int
            // versionCode, widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = pInfo.longVersionCode
            } else {
                appVersionCode = pInfo.versionCode.toLong()
            }

        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("", e.message!!)
        }

        return appVersionCode
    }
}
