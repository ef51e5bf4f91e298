/*
 * Keeps app settings in one lazily opened multi-process MMKV store, with each value under its own
 * string key and a read/write function pair. The two string configs fall back to a built-in value
 * when the store has nothing, then write that value back so later reads come from storage. The
 * flags and the hint count instead return defaults without writing anything. Any code that opens
 * MMKV with ID_LOCAL_DATA sees the same keys.
 */
package com.draletro.number.paint.free.utils

import android.text.TextUtils
import android.util.Log
import com.draletro.number.paint.free.data.service.PaintService
import com.tencent.mmkv.MMKV

object MmkvManager {
    const val ID_LOCAL_DATA = "Local_data"

    /**
     * Opened on first use, so MMKV must already be initialized before any function here runs;
     * multi-process mode lets other processes of the app read and write the same file.
     */
    private val serverStorage by lazy { MMKV.mmkvWithID(ID_LOCAL_DATA, MMKV.MULTI_PROCESS_MODE) }


    /**
     * App云控配置数据
     */
    const val SEVER_PAIN_CONFIG = "SEVER_PAIN_CONFIG"

    /**
     * Returns the stored config; when it is null or empty, takes PaintService.paintData and saves
     * it. Because encodePainData drops empty input, an empty fallback is not stored and the next
     * call repeats the fallback.
     */
    fun decodePainData(): String? {
        var painData = serverStorage?.decodeString(SEVER_PAIN_CONFIG)
        if (TextUtils.isEmpty(painData)) {
            Log.e("TAGGG", "decodePainData数据为空")
            painData = PaintService.paintData
            encodePainData(painData)
        }
        return painData
    }

    /**
     * Null or empty input is ignored, so a saved config can be replaced but never cleared here.
     */
    fun encodePainData(config: String?) {
        if (!TextUtils.isEmpty(config)) {
            serverStorage?.encode(SEVER_PAIN_CONFIG, config)
        }
    }

    const val AD_CONFIG = "AD_CONFIG"

    fun decodeAdConfigList(): String? {
        var configStr = serverStorage?.decodeString(AD_CONFIG)
        // When nothing is stored, the built-in default string is used and saved, so the result is
        // never null or empty.
        if (TextUtils.isEmpty(configStr)) {
            configStr = "B48PG7hZArY/GTgoW+vhD50yxuKoryQQ9CfU84miHnBuP9y+twEXV/sQzwjoB8yvw1tzhDB+genikfbDtuWFRDK76PCx7f9E0VVgRVYxAxIfyyeRofZTPKymqTlxPmC6nNBSDzX6472modpMTKxGPvLOGhHIZ5u798O85FIu0eF7zSlquSrkakv1hC3NIXOEBsP6s5pavlTKGeApz3dETJb+RcwNKujh+3wgTOXFC4K4M+yZSOHc1wpi+5AY+tDwAzDP/wvSTvpfznh5EZK/w6dMzjtoktOd/c1obRvb01mKqg5i8n/OaMkZz0SAtdyu5sPwSiEy5+nAt6XRUfD9NuUC5B3mKPuRkxBbhOsnA9MQ0L6DDVmOpYWQOqA3ZSAtGLVrzuk+v38Yo+cDQklIBc+wZDLO9+TZ1NwXza7nwnWJPItRf7srP4E7cVjMucWe5VURhoKdYTu/WIcnXC0ovo545eYUa1iIchwFCUzwsajP3ONaxdtc4wyMPPphriAzZypIDWD/ZRSsIGgaLt4QXPTKVi0QBxTpg54ZylnR5uqDSlCV03+lG1Tg3GgcJzBWMIArd7shQew6DS/hIoSr6/v1Sm8MQ/Oc551M7IteIATC/y9cxc6sEEzPQqkTmPmwhO1aK/P7AkZof8bnD+21LCNiI7H7wX/3c0dzEv/uZe4BfUNPRsCS5B/an/8KQRmPLxvauHFHRsqULKXTfZQ5v9g1g4q2gc/s6Q6FC3UxSFyVRYhjZyhJXJ0lXkOJGxooFYMOxb3coQ1QjY+4RxJ6BUtiiDOubID4+PP5MUhDTMJFfZ3k73YLTf77kkjpU0yfkbU86claM9kx4TdH+Op/KCDa83yxVQbEzvOMfLOjeoEIOnSsoUDMYbyAOnrggEujzXsBVLPlVpJ7151QOHdU+BlXmKiQ3+QHH819WZbPnkEhpFRmbkRtpnuewuPsWvDr8Vh8ycShgQiLfg9YuJ+eKmC1KpkbDHy1TRIC6rmpzrhhbrrWD3MhFE3cEBrMMw+QlJogGtNtCb1HwxiHeW5S5ST9HOG3BPMpV+3c6gVBLhAU2qz/SQWmGjffPTx41/0MhrO5TCvZPn+x/yi6GNkR9E6azPy7aH2djDEriLhh+hhN/W8lNucGUmJSaCQBE7uZV1ZS+Tk+kAzF+KZ/X9j9NdGJueS4fafVy1yRbe9pHV+yzvIO6XnKeqCYtC5Un2/VhVRptS5UU200r6AjR+QQ3HSZoiIWWAP1F2bfLoU+0V0iNk08tcpzB20lGeowVoXhvKfzxQCx4/bw77WKFexsgkksGo41MJ+P+Us+tBpju7KC/pfZW5GueE+Gm1+HwhiCtGvpF14jGBvBT0456KFdHH9RdQjXI0q0WBGt+qxe8b+ns+R8cR0csfgdRHMGzSyeeybPSGryzhaFwtnqalGeJ6hkbMlSJaWq3iqPk+FQaFo4iHGWOqDpUnkFWF2NrY7JniEZt3BYow0E+GJCn+XvUfHPlrObtozLAm94eM8AZhAV7wYqSzHNNse37xsWol27x47xCQX0nn08FHldfL3BnsWHE2yMI9aIq1B1sPkCsiEFRoFkEbgWosaB2jQZxAZ7s5/4r9zhCDy6sBu7KoB8dF4nRqm8SOdFmP0HfOrBohOViVaERgcTBckkjdoW9vtP/lCwBZTXJoGLhq5UAFfktJigYT5SULK70VeugySwnwX/B9xGjs7Vp2nS2I/htyZFufY7+G1ZLlwLTlc6rNnO1TaRIqPRSH+mw5AHIyqOx33O0swffD4xMz7Y29aw7vqgVsEXVF7p0k4NpNEnNKjL4/Ib3HrKDvW/mHZvyEophtGbPXkcvVxZofTGD0GVzegq4iPJNrGzKnejV1XpnZbCQG/s4A9zw5A24mzJYqeShZmpueODYkXm1DfZ1VINBBeHOhIuCjgn5/XXDQTPc4WndS7iFWZz/mBzrNPxvFGQWTU8CyGqA7JDI07NAkSHNdqjg5bBrbgxDHHcWSnDGiYjTxzIxC99ybO5bX8ypW5vEw0Mt5u6Pp56kkL7btSXXXzRUk4SzH/wDape+N7A+okyrPeZJTAS4ybY3EukzKdPlAzAn6p6S7kiClGftnHygxF64WhNPq9k+GZDNlDlqXy/jqbv2Om0D8x4fTcisWXc4jo0HO1PbJ1pJwLPACiuFSQeOUqRwh7fgq1JyLEt9Ra5W/n4hRh/6zYhgO7+FD+pDuoiECvLDVRQVhLazKZqnW0CQPgYiYw3kyg2sdgp+T9XAbsPa2FXXjKNPiCMvJClQweOhmYZ8vdNKuGyXJI9eVMMvgCFGR1uk93U7DaH+up11/L7zUAdMV0gMm+R2eQ6Zn77EqLok5gXjNSHdSQjeoWvDCcaQvPD6r7jpl/S2CIOFrCrZHb/W8tHBwcaq8jMSwKvjBw6GxFyfqjoV3nRlArjubFNevuHoS3WF/NluBzkafykmdCm/Cpc48YoTRaHdHjtiGYSapgdOuWUDvCapZQJSQ/TEUFyM0YiLBk8HzuA2RL+3PxHZ9Xs3ezQBHluJWsnYfSaeA+Gf+xhUdxkrhzx0AX3iUk0uikoSEvVDQ2jxqW/SY5t8fqjZRn8PxYauKVZC9+aW4G6++VZAlySx80Rwz5JsUbHhYY7EswyzKXLAA=="
            encodeAdConfigList(configStr)
        }
        Log.e("TAGGG", "configStr==$configStr")
        return configStr
    }

    /**
     * Writes without an emptiness check; decodeAdConfigList treats an empty stored string as
     * missing and then restores the default.
     */
    fun encodeAdConfigList(config: String) {
        serverStorage?.encode(AD_CONFIG, config)
    }

    const val FIRST_PAINT = "FIRST_PAINT"

    fun isFirstPaint(): Boolean {
        // A missing key reads as false, so the flag stays off until setFirstPaint(true) is called.
        return serverStorage?.decodeBool(FIRST_PAINT, false)!!
    }

    fun setFirstPaint(first_paint: Boolean) {
        serverStorage?.encode(FIRST_PAINT, first_paint)
    }

    const val FIRST_PAINT_SUCCESS = "FIRST_PAINT_SUCCESS"

    fun isFirstPaintSuccess(): Boolean {
        return serverStorage?.decodeBool(FIRST_PAINT_SUCCESS, false)!!
    }

    fun setFirstPaintSuccess(first_paint_success: Boolean) {
        serverStorage?.encode(FIRST_PAINT_SUCCESS, first_paint_success)
    }

    const val HINT_COUNT = "HINT_COUNT"

    fun getHintCount(): Int {
        // Starts at 3 when never saved; setHintCount stores any Int as given, with no lower or
        // upper bound.
        return serverStorage?.decodeInt(HINT_COUNT, 3)!!
    }

    fun setHintCount(count: Int) {
        serverStorage?.encode(HINT_COUNT, count)
    }

}
