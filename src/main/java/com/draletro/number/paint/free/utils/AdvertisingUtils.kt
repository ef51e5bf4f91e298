package com.draletro.number.paint.free.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView
import com.draletro.number.paint.free.base.HoroscopeApplication
import com.free.vpn.bean.InterstitialAdConnect
import com.free.vpn.bean.Native_300_250Connect
import com.free.vpn.bean.Native_320_50ConnectSuccess
import com.free.vpn.bean.RewardedConnectSuccess
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The app's ads. Unit ids come from AppConfig.getAdBean(), tried best `info` first until one
 * loads; loaded ads wait in AppConfig's success lists until a screen shows them.
 */
class AdvertisingUtils {

    companion object {
        private const val TAG = "AdvertisingUtils"
    }

    private val context: Context
        get() = HoroscopeApplication.context

    private fun noAd() = AdError(0, "No ad loaded", TAG)

    private fun request() = AdRequest.Builder().build()

    /** Tries the entries in turn until one loads; done tells whether any did. */
    private fun <E> firstToLoad(entries: List<E>, done: ((Boolean) -> Unit)?, load: (E, (Boolean) -> Unit) -> Unit) {
        val entry = entries.firstOrNull() ?: return run { done?.invoke(false) }
        load(entry) { loaded ->
            if (loaded) done?.invoke(true) else firstToLoad(entries.drop(1), done, load)
        }
    }

    /** Hands each event on to the caller; once the ad is gone, reload fetches the next one. */
    private fun relay(callback: FullScreenContentCallback?, reload: (() -> Unit)?) =
        object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                callback?.onAdShowedFullScreenContent()
            }

            override fun onAdImpression() {
                callback?.onAdImpression()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                callback?.onAdFailedToShowFullScreenContent(adError)
                reload?.invoke()
            }

            override fun onAdDismissedFullScreenContent() {
                callback?.onAdDismissedFullScreenContent()
                reload?.invoke()
            }
        }

    fun loadIntersAd() = loadIntersAd(null)

    private fun loadIntersAd(done: ((Boolean) -> Unit)?) {
        if (!AppConfig.successConnectInters.isNullOrEmpty()) {
            done?.invoke(true)
            return
        }
        val inters = AppConfig.getAdBean()?.paint?.inter.orEmpty().sortedByDescending { it.info }
        firstToLoad(inters, done) { inter, result ->
            InterstitialAd.load(context, inter.id, request(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    val list = AppConfig.successConnectInters ?: mutableListOf<InterstitialAdConnect>()
                    list.add(InterstitialAdConnect().apply { successInterstitialAd = ad; this.inter = inter })
                    AppConfig.successConnectInters = list
                    result(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "interstitial failed to load: ${error.message}")
                    result(false)
                }
            })
        }
    }

    fun showInterstitial(activity: Activity, callback: FullScreenContentCallback?) =
        showInterstitial(activity, callback, false, true)

    /**
     * Shows the best loaded interstitial. With none loaded, loadIfEmpty loads one first (the splash
     * screen starts with none) and otherwise the caller hears onAdFailedToShowFullScreenContent.
     * reload loads the next one once this one is gone.
     */
    fun showInterstitial(activity: Activity, callback: FullScreenContentCallback?, loadIfEmpty: Boolean, reload: Boolean) {
        val best = AppConfig.successConnectInters?.maxByOrNull { it.inter?.info ?: 0 }
        val ad = best?.successInterstitialAd
        if (ad == null) {
            if (loadIfEmpty) {
                loadIntersAd { loaded ->
                    if (loaded) showInterstitial(activity, callback, false, reload)
                    else callback?.onAdFailedToShowFullScreenContent(noAd())
                }
            } else {
                callback?.onAdFailedToShowFullScreenContent(noAd())
            }
            return
        }
        AppConfig.successConnectInters?.remove(best)
        ad.setFullScreenContentCallback(relay(callback, if (reload) ({ loadIntersAd() }) else null))
        ad.show(activity)
    }

    fun loadConnectSuccessRewarded(activity: Activity?, done: ((Boolean) -> Unit)?) {
        if (!AppConfig.successRewardedAd.isNullOrEmpty()) {
            done?.invoke(true)
            return
        }
        val rewards = AppConfig.getAdBean()?.paint?.reward.orEmpty().sortedByDescending { it.info }
        firstToLoad(rewards, done) { reward, result ->
            RewardedAd.load(activity ?: context, reward.id, request(), object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    val list = AppConfig.successRewardedAd ?: mutableListOf<RewardedConnectSuccess>()
                    list.add(RewardedConnectSuccess().apply { successRewardedAd = ad; this.reward = reward })
                    AppConfig.successRewardedAd = list
                    result(true)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "rewarded failed to load: ${error.message}")
                    result(false)
                }
            })
        }
    }

    /**
     * Shows the best loaded rewarded video, loading one first when none is waiting; when none comes
     * the caller hears onAdFailedToShowFullScreenContent.
     */
    fun showConnectSuccessRewardedVideo(activity: Activity, callback: FullScreenContentCallback?) {
        val best = AppConfig.successRewardedAd?.maxByOrNull { it.reward?.info ?: 0 }
        val ad = best?.successRewardedAd
        if (ad == null) {
            loadConnectSuccessRewarded(activity) { loaded ->
                if (loaded) showConnectSuccessRewardedVideo(activity, callback)
                else callback?.onAdFailedToShowFullScreenContent(noAd())
            }
            return
        }
        AppConfig.successRewardedAd?.remove(best)
        ad.setFullScreenContentCallback(relay(callback) { loadConnectSuccessRewarded(activity, null) })
        ad.show(activity) { }
    }

    /** Requests native ads for the entries in turn until one arrives. */
    private fun <E> loadNative(activity: Activity, entries: List<E>, id: (E) -> String, loaded: (E, NativeAd) -> Unit) {
        firstToLoad(entries, null) { entry, result ->
            AdLoader.Builder(activity, id(entry))
                .forNativeAd { ad ->
                    loaded(entry, ad)
                    result(true)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.d(TAG, "native failed to load: ${error.message}")
                        result(false)
                    }
                }).build().loadAd(request())
        }
    }

    private fun showNative(activity: Activity, container: ViewGroup, ad: NativeAd?) {
        ad ?: return
        val adView = NativeAdView(activity)
        val headline = TextView(activity).apply { text = ad.headline }
        adView.addView(headline)
        adView.setHeadlineView(headline)
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView)
    }

    /**
     * Without a container a 320x50 ad is loaded and kept; with one, a kept ad is shown there, or a
     * new one is loaded into it. refresh always loads a new one.
     */
    fun loadNativeAd_320_50(activity: Activity, container: ViewGroup?, refresh: Boolean) {
        val kept = AppConfig.successNativeAd_320_50 ?: mutableListOf<Native_320_50ConnectSuccess>()
        AppConfig.successNativeAd_320_50 = kept
        val best = kept.maxByOrNull { it.native320?.info ?: 0 }
        if (best != null && !refresh) {
            if (container != null) {
                kept.remove(best)
                showNative(activity, container, best.adSuccess)
            }
            return
        }
        val natives = AppConfig.getAdBean()?.paint?.native320.orEmpty().sortedByDescending { it.info }
        loadNative(activity, natives, { it.id }) { entry, ad ->
            if (container != null) showNative(activity, container, ad)
            else kept.add(Native_320_50ConnectSuccess().apply { adSuccess = ad; native320 = entry })
        }
    }

    /** Without a container a 300x250 ad is loaded and kept unless one already is; with one, it is shown there. */
    fun loadNativeAd_300_250(activity: Activity, container: ViewGroup?) {
        val kept = AppConfig.successNativeAd_300_250 ?: mutableListOf<Native_300_250Connect>()
        AppConfig.successNativeAd_300_250 = kept
        if (container == null && kept.isNotEmpty()) return
        val natives = AppConfig.getAdBean()?.paint?.native300.orEmpty().sortedByDescending { it.info }
        loadNative(activity, natives, { it.id }) { entry, ad ->
            if (container != null) showNative(activity, container, ad)
            else kept.add(Native_300_250Connect().apply { adSuccess = ad; native300 = entry })
        }
    }

    /** Shows the best kept 300x250 ad in the container; with none kept the container stays as it is. */
    fun showNativeAd_300_250(activity: Activity, container: ViewGroup) {
        val kept = AppConfig.successNativeAd_300_250 ?: return
        val best = kept.maxByOrNull { it.native300?.info ?: 0 } ?: return
        kept.remove(best)
        showNative(activity, container, best.adSuccess)
    }
}
