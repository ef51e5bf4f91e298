/*
 * Holds a loaded Google interstitial ad with its Inter entry; both start null.
 */
package com.free.vpn.bean

import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdConnect {
    var successInterstitialAd:InterstitialAd?=null
    var inter: Inter?=null
}
