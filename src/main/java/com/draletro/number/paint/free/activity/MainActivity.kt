/*
 * Hosts the paint screen and the app's exit flow. On setup it reuses or creates the shared ad
 * helper in AppConfig, preloads an interstitial and two native ad sizes, adds the paint fragment,
 * and starts a background fetch of the ad config. The back key works as a two-press exit: the
 * first press shows a hint and opens a two-second window, and a second press inside that window
 * tries to show the interstitial. Either an ad callback or a 500 ms fallback then calls
 * finishMainActivity, which hands off to ExitAppActivity. isExitSuccess makes that hand-off happen
 * only once.
 */
package com.draletro.number.paint.free.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.free.vpn.bean.AdBean
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseActivity2
import com.draletro.number.paint.free.net.OkhttpUtils
import com.draletro.number.paint.free.utils.ActivityUtils
import com.draletro.number.paint.free.utils.AdvertisingUtils
import com.draletro.number.paint.free.utils.AppConfig
import com.draletro.number.paint.free.utils.DESUtil
import com.draletro.number.paint.free.utils.JsonTricks
import com.draletro.number.paint.free.utils.MmkvManager
import com.draletro.number.paint.free.utils.ToastUtils
import com.draletro.number.paint.free.utils.Utils
import com.draletro.number.paint.free.viewmodel.BaseViewModel2
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.PaintFragment
import java.io.IOException

class MainActivity : BaseActivity2<BaseViewModel2>() {
    companion object {
        const val START_SOURCE_NOTIFICATION_HOROSCOPE = 2
        const val START_SOURCE_CHOOSE_ZODIAC = 3
        const val START_SOURCE_NOTIFICATION_PAINT = 10
        const val INTENT_KEY_START_SOURCE = "start_source"

        /**
         * Launches MainActivity with the given source stored under INTENT_KEY_START_SOURCE; the
         * START_SOURCE_* constants are the values defined for that extra.
         */
        fun start(context: Context, source: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(INTENT_KEY_START_SOURCE, source)
            context.startActivity(intent)
        }
    }

    /**
     * True during the two-second window after a first back press; a back press while it is true
     * counts as the confirming second press.
     */
    private var isExit = false
    /**
     * Main-thread handler used only to reset isExit; it is nulled in onDestroy, so later
     * postDelayed calls through it do nothing.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Set by the first finishMainActivity call so that the fallback runnable and the ad callbacks
     * cannot start ExitAppActivity more than once.
     */
    var isExitSuccess = false
    var advertisingUtils: AdvertisingUtils? = null


    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        super.initView()
        // The helper lives in AppConfig for the whole process, so a recreated MainActivity reuses
        // it rather than making a new one.
        if (AppConfig.advertisingUtils == null) {
            AppConfig.advertisingUtils = AdvertisingUtils()
        }
        advertisingUtils = AppConfig.advertisingUtils
        loadNative()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_container, PaintFragment())
            // commitAllowingStateLoss lets the fragment be added even after state has been saved,
            // at the risk that this addition is not restored.
            commitAllowingStateLoss()
        }
        getAdData()
    }


    private fun loadNative() {
        advertisingUtils?.loadIntersAd()
        advertisingUtils?.loadNativeAd_320_50(this, null,false)
        advertisingUtils?.loadNativeAd_300_250(this, null);
    }

    override fun onDestroy() {
        // Dropping pending callbacks stops the isExit reset from running after the activity is
        // destroyed.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroy()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ActivityUtils.setupTransparentSystemBarsForLmp(this)
        ActivityUtils.setNavigationBarAlpha(this, 1f)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // super is not called for the back key, so the default back handling does not run; every
        // other key falls through unchanged.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event)
        onBackPressedWithTapAgain()
        return true
    }

    private fun onBackPressedWithTapAgain() {
        if (!isExit) {
            isExit = true
            // Below Android 11 (API 30) the shared toast helper is used; from API 30 a Toast with
            // a custom layout is built here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ToastUtils.showToast(
                    getString(R.string.tap_twice_to_exit),
                    Gravity.CENTER
                )
            } else {
                Toast(this).apply {
                    view = LayoutInflater.from(this@MainActivity)
                        .inflate(R.layout.layout_toast, null)
                        .apply {
                            findViewById<TextView>(R.id.tv_toast_message).apply {
                                text = getString(R.string.tap_twice_to_exit)
                            }
                        }
                    setGravity(Gravity.CENTER, 0, 0)
                    this.duration = Toast.LENGTH_SHORT
                    show()
                }
            }
            // Example: back at 0 s shows the hint, and back again at 1.5 s exits; if the second
            // press comes at 2.5 s, isExit has been reset, so the hint shows again.
            handler?.postDelayed({
                isExit = false
            }, 2000)
        } else {
            // Fallback: if no ad callback cancels it within 500 ms, the app exits anyway.
            val showAdsInterRunnable = Runnable {
                finishMainActivity()
            }
            Utils.runOnUiThreadDelayed(showAdsInterRunnable, 500)
            advertisingUtils?.showInterstitial(this, object : FullScreenContentCallback() {
                // Once the ad is on screen the fallback is cancelled, so the exit waits for the ad
                // to be dismissed.
                override fun onAdShowedFullScreenContent() {
                    Utils.clearDelayUIThread(showAdsInterRunnable)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    Utils.clearDelayUIThread(showAdsInterRunnable)
                    finishMainActivity()
                }

                override fun onAdDismissedFullScreenContent() {
                    Utils.clearDelayUIThread(showAdsInterRunnable)
                    finishMainActivity()
                }
            })
        }
    }

    /**
     * Starts ExitAppActivity, which ends the process after one second, and finishes this activity.
     */
    fun finishMainActivity() {
        if (!isExitSuccess) {
            isExitSuccess = true
            val intent = Intent(this, ExitAppActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    // Fetches the remote ad config and stores it when it differs from the cached copy
    fun getAdData() {
        val request = Request.Builder().url("https://config.example/adconfig.txt").build()
        // When initclient returns null, the fetch is skipped without any log.
        val client: OkHttpClient? = OkhttpUtils.initclient()
        if (client != null) {
            // enqueue delivers these callbacks on an OkHttp background thread, not the main
            // thread.
            client.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    Log.e("TAGGG", "onFailure==" + e.message)
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    Log.e("TAGGG", "response==" + response.code)
                    // Only HTTP 200 is processed; any other code just reaches the close below.
                    if (response.code == 200) {
                        // The body can be read only once, so it is captured here and compared with
                        // the cached text; an unchanged config is neither parsed nor rewritten.
                        response.body?.string().also { body ->
                            if (!TextUtils.isEmpty(body) && (!TextUtils.equals(
                                    body,
                                    MmkvManager.decodeAdConfigList()
                                ))
                            ) {
                                // Decrypts the body and parses it as AdBean; the value cached
                                // afterwards is the raw body text, which is what the next
                                // comparison reads.
                                JsonTricks.getSimpleObject(
                                    DESUtil.decrypt(
                                        "DES_KEY_PLACEHOLDER",
                                        body
                                    ), AdBean::class.java
                                ).also {
                                    // body is known to be non-empty here because of the isEmpty
                                    // check above.
                                    MmkvManager.encodeAdConfigList(body!!)
                                }
                            }
                        }
                    }
                    // Closes the response for every status code once handling is done, releasing
                    // its connection.
                    response.close()
                }
            })
        }
    }
}
