/*
 * Holds the app's ad configuration in process-wide mutable fields. getAdBean reads the stored
 * config string from MmkvManager and decrypts it with DESUtil using DESPASSWORD. It then parses
 * the text into an AdBean with JsonTricks, orders each ad list inside paint by descending info and
 * caches the result for later calls.
 */
package com.draletro.number.paint.free.utils

import android.text.TextUtils
import com.free.vpn.bean.AdBean
import com.free.vpn.bean.Inter
import com.free.vpn.bean.InterstitialAdConnect
import com.free.vpn.bean.Native300
import com.free.vpn.bean.Native320
import com.free.vpn.bean.Native_300_250Connect
import com.free.vpn.bean.Native_320_50ConnectSuccess
import com.free.vpn.bean.Reward
import com.free.vpn.bean.RewardedConnectSuccess

object AppConfig {

    var advertisingUtils: AdvertisingUtils? = null

    /**
     * Last bean built by getAdBean; stays null until getAdBean has parsed a config.
     */
    var cachedAdBean: AdBean? = null
    /**
     * Key handed to DESUtil.decrypt when the stored ad config is decoded.
     */
    const val DESPASSWORD = "onion123321onion"
    var successNativeAd_300_250: MutableList<Native_300_250Connect>? = null
    var successRewardedAd: MutableList<RewardedConnectSuccess>? = null
    var successConnectInters: MutableList<InterstitialAdConnect>? = null
    var successNativeAd_320_50: MutableList<Native_320_50ConnectSuccess>? = null



    var success300_250List: MutableList<Native300>? = null
    var success320_50List:MutableList<Native320>? = null
    var interSuccessList:MutableList<Inter>? = null
    var rewardList:MutableList<Reward>? = null


    fun getAdBean(): AdBean? {
        // Read fresh on every call, so the check and the decrypt below see the latest stored
        // string.
        val adConfigList = MmkvManager.decodeAdConfigList()
        // The cache is reused only when a bean exists and the stored string equals the literal
        // "AD_CONFIG". For any other stored string the string is decrypted and parsed again on
        // each call.
        if (cachedAdBean == null || !TextUtils.equals(adConfigList, "AD_CONFIG")) {
            // DESUtil.decrypt turns the stored text into JSON for JsonTricks to map onto AdBean.
            // The result replaces the cache even when it is null.
            cachedAdBean = JsonTricks.getSimpleObject(
                DESUtil.decrypt(DESPASSWORD, adConfigList),
                AdBean::class.java
            )
            // Each ad list is kept best info first.
            cachedAdBean?.paint?.apply {
                // Sorting runs once per parse: infos 1, 3, 2 become 3, 2, 1. A null list stays
                // null, and the ?. on paint skips all four when the bean or paint is null.
                reward = reward?.sortedByDescending { it.info }
                native300 = native300?.sortedByDescending { it.info }
                native320 = native320?.sortedByDescending { it.info }
                inter = inter?.sortedByDescending { it.info }
            }
        }
        // Returns the cached bean, which is null when the last parse produced null.
        return cachedAdBean
    }

    const val defaultAdConfig = "B48PG7hZArY/GTgoW+vhD50yxuKoryQQ9CfU84miHnBuP9y+twEXV/sQzwjoB8yvw1tzhDB+genikfbDtuWFRDK76PCx7f9E0VVgRVYxAxIfyyeRofZTPKymqTlxPmC6nNBSDzX6472modpMTKxGPvLOGhHIZ5u798O85FIu0eF7zSlquSrkakv1hC3NIXOEBsP6s5pavlTKGeApz3dETJb+RcwNKujh+3wgTOXFC4K4M+yZSOHc1wpi+5AY+tDwAzDP/wvSTvpfznh5EZK/w6dMzjtoktOd/c1obRvb01mKqg5i8n/OaMkZz0SAtdyu5sPwSiEy5+nAt6XRUfD9NuUC5B3mKPuRkxBbhOsnA9MQ0L6DDVmOpYWQOqA3ZSAtGLVrzuk+v38Yo+cDQklIBc+wZDLO9+TZ1NwXza7nwnWJPItRf7srP4E7cVjMucWe5VURhoKdYTu/WIcnXC0ovo545eYUa1iIchwFCUzwsajP3ONaxdtc4wyMPPphriAzZypIDWD/ZRSsIGgaLt4QXPTKVi0QBxTpg54ZylnR5uqDSlCV03+lG1Tg3GgcJzBWMIArd7shQew6DS/hIoSr6/v1Sm8MQ/Oc551M7IteIATC/y9cxc6sEEzPQqkTmPmwhO1aK/P7AkZof8bnD+21LCNiI7H7wX/3c0dzEv/uZe4BfUNPRsCS5B/an/8KQRmPLxvauHFHRsqULKXTfZQ5v9g1g4q2gc/s6Q6FC3UxSFyVRYhjZyhJXJ0lXkOJGxooFYMOxb3coQ1QjY+4RxJ6BUtiiDOubID4+PP5MUhDTMJFfZ3k73YLTf77kkjpU0yfkbU86claM9kx4TdH+Op/KCDa83yxVQbEzvOMfLOjeoEIOnSsoUDMYbyAOnrggEujzXsBVLPlVpJ7151QOHdU+BlXmKiQ3+QHH819WZbPnkEhpFRmbkRtpnuewuPsWvDr8Vh8ycShgQiLfg9YuJ+eKmC1KpkbDHy1TRIC6rmpzrhhbrrWD3MhFE3cEBrMMw+QlJogGtNtCb1HwxiHeW5S5ST9HOG3BPMpV+3c6gVBLhAU2qz/SQWmGjffPTx41/0MhrO5TCvZPn+x/yi6GNkR9E6azPy7aH2djDEriLhh+hhN/W8lNucGUmJSaCQBE7uZV1ZS+Tk+kAzF+KZ/X9j9NdGJueS4fafVy1yRbe9pHV+yzvIO6XnKeqCYtC5Un2/VhVRptS5UU200r6AjR+QQ3HSZoiIWWAP1F2bfLoU+0V0iNk08tcpzB20lGeowVoXhvKfzxQCx4/bw77WKFexsgkksGo41MJ+P+Us+tBpju7KC/pfZW5GueE+Gm1+HwhiCtGvpF14jGBvBT0456KFdHH9RdQjXI0q0WBGt+qxe8b+ns+R8cR0csfgdRHMGzSyeeybPSGryzhaFwtnqalGeJ6hkbMlSJaWq3iqPk+FQaFo4iHGWOqDpUnkFWF2NrY7JniEZt3BYow0E+GJCn+XvUfHPlrObtozLAm94eM8AZhAV7wYqSzHNNse37xsWol27x47xCQX0nn08FHldfL3BnsWHE2yMI9aIq1B1sPkCsiEFRoFkEbgWosaB2jQZxAZ7s5/4r9zhCDy6sBu7KoB8dF4nRqm8SOdFmP0HfOrBohOViVaERgcTBckkjdoW9vtP/lCwBZTXJoGLhq5UAFfktJigYT5SULK70VeugySwnwX/B9xGjs7Vp2nS2I/htyZFufY7+G1ZLlwLTlc6rNnO1TaRIqPRSH+mw5AHIyqOx33O0swffD4xMz7Y29aw7vqgVsEXVF7p0k4NpNEnNKjL4/Ib3HrKDvW/mHZvyEophtGbPXkcvVxZofTGD0GVzegq4iPJNrGzKnejV1XpnZbCQG/s4A9zw5A24mzJYqeShZmpueODYkXm1DfZ1VINBBeHOhIuCjgn5/XXDQTPc4WndS7iFWZz/mBzrNPxvFGQWTU8CyGqA7JDI07NAkSHNdqjg5bBrbgxDHHcWSnDGiYjTxzIxC99ybO5bX8ypW5vEw0Mt5u6Pp56kkL7btSXXXzRUk4SzH/wDape+N7A+okyrPeZJTAS4ybY3EukzKdPlAzAn6p6S7kiClGftnHygxF64WhNPq9k+GZDNlDlqXy/jqbv2Om0D8x4fTcisWXc4jo0HO1PbJ1pJwLPACiuFSQeOUqRwh7fgq1JyLEt9Ra5W/n4hRh/6zYhgO7+FD+pDuoiECvLDVRQVhLazKZqnW0CQPgYiYw3kyg2sdgp+T9XAbsPa2FXXjKNPiCMvJClQweOhmYZ8vdNKuGyXJI9eVMMvgCFGR1uk93U7DaH+up11/L7zUAdMV0gMm+R2eQ6Zn77EqLok5gXjNSHdSQjeoWvDCcaQvPD6r7jpl/S2CIOFrCrZHb/W8tHBwcaq8jMSwKvjBw6GxFyfqjoV3nRlArjubFNevuHoS3WF/NluBzkafykmdCm/Cpc48YoTRaHdHjtiGYSapgdOuWUDvCapZQJSQ/TEUFyM0YiLBk8HzuA2RL+3PxHZ9Xs3ezQBHluJWsnYfSaeA+Gf+xhUdxkrhzx0AX3iUk0uikoSEvVDQ2jxqW/SY5t8fqjZRn8PxYauKVZC9+aW4G6++VZAlySx80Rwz5JsUbHhYY7EswyzKXLAA=="

}
