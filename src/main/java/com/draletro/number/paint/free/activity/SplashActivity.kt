/*
 * Shows the launch screen, tries a full-screen interstitial ad, then opens MainActivity. initView
 * publishes a new AdvertisingUtils through AppConfig, posts a five-second fallback Runnable and
 * requests the interstitial. The ad callbacks cancel that Runnable once the ad shows or fails, so
 * the main screen opens from the fallback, a failed ad or a dismissed ad. Native ads are requested
 * too.
 */
package com.draletro.number.paint.free.activity

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseActivity2
import com.draletro.number.paint.free.utils.ActivityUtils
import com.draletro.number.paint.free.utils.AdvertisingUtils
import com.draletro.number.paint.free.utils.AppConfig
import com.draletro.number.paint.free.utils.Utils
import com.draletro.number.paint.free.viewmodel.BaseViewModel2

class SplashActivity : BaseActivity2<BaseViewModel2>() {

    var advertisingUtils: AdvertisingUtils? = null
    /**
     * The same object is passed to every clearDelayUIThread call, so each call cancels the one
     * that was posted.
     */
    lateinit var run: Runnable

    override fun initView() {
        super.initView()

        advertisingUtils = AdvertisingUtils()
        advertisingUtils?.let { advertisingInstance ->
            AppConfig.advertisingUtils = advertisingInstance
        }

        // Fallback: open the main screen if no interstitial shows within 5 seconds
        run = Runnable {
            startMainActivity()
        }

        Utils.runOnUiThreadDelayed(run, 5000)

        advertisingUtils?.showInterstitial(this, object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                Utils.clearDelayUIThread(run)
                startMainActivity()
            }

            override fun onAdShowedFullScreenContent() {
                // The timer is cancelled while the ad is visible; leaving waits for the dismiss
                // callback, so the main screen does not open behind the ad.
                Utils.clearDelayUIThread(run)
            }

            override fun onAdDismissedFullScreenContent() {
                startMainActivity()
            }
        }, true, false)

        loadNative()
    }

    fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        ActivityUtils.startActivitySafely(this, intent)
        // Finishing takes the splash off the back stack, so Back from the main screen does not
        // return here.
        finish()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_splash_layout
    }

    private fun loadNative() {
        advertisingUtils?.loadNativeAd_320_50(this, null, false)
        advertisingUtils?.loadNativeAd_300_250(this, null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        // Leaving before the fallback fires must not open the main screen later.
        Utils.clearDelayUIThread(run)
        super.onDestroy()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ActivityUtils.setupTransparentSystemBarsForLmp(this)
        ActivityUtils.setNavigationBarAlpha(this, 1.0f)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_no_change, R.anim.anim_no_change)
    }
}
