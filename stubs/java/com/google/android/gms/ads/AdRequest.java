// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served here; an ad
// service): a request carries nothing, and every load made with it answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Stand-in only: hands "no fill" to a load's failure callback later on the main thread. */
    public static void answerNoFill(final FailureCallback failed) {
        new Handler(Looper.getMainLooper()).post(() ->
                failed.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    /** Stand-in only: the failure half of every load callback. */
    public interface FailureCallback {
        void onAdFailedToLoad(LoadAdError error);
    }
}
