/*
 * Checks that, after a load that got no ad, showInterstitial calls
 * onAdFailedToShowFullScreenContent exactly once. The call must also be synchronous, since the
 * count is read as soon as showInterstitial returns.
 */
package com.draletro.number.paint.free.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The exit, quit and Next paths rely on this: with no fill, a show reports its failure at once. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingUtilsTest {
    @Test
    public void interstitialShowAfterNoFillReportsFailureOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertisingUtils ads = new AdvertisingUtils();
        ads.loadIntersAd();
        // Runs whatever the load posted to the main thread before the show is attempted.
        shadowOf(Looper.getMainLooper()).idle();
        List<AdError> failures = new ArrayList<>();
        // Only the failure callback is overridden; the others keep FullScreenContentCallback's
        // empty defaults.
        ads.showInterstitial(activity, new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                failures.add(adError);
            }
        });
        assertEquals(1, failures.size());
    }
}
