// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served
// here; an ad service): the events of a full-screen ad; every one does nothing unless overridden.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
