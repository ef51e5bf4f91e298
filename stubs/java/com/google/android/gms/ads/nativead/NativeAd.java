// Stand-in for Google Mobile Ads' NativeAd (play-services-ads is not served here; an ad service):
// every native request answers "no fill", so no instance is ever made.
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NativeAd {
    @Nullable
    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@NonNull NativeAd ad);
    }
}
