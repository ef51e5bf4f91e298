// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served here; an ad
// service): every load answers "no fill", so no instance is ever made and nothing is shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest request,
            @NonNull InterstitialAdLoadCallback callback) {
        AdRequest.answerNoFill(callback::onAdFailedToLoad);
    }

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity);
}
