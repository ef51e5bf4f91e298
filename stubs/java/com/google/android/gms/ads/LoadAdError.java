// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served here; an ad
// service): the error a load answers with.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class LoadAdError extends AdError {
    public LoadAdError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }
}
