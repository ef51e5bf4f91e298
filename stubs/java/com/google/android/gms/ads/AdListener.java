// Stand-in for Google Mobile Ads' AdListener (play-services-ads is not served here; an ad
// service): told when a native ad request fails.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
    }
}
