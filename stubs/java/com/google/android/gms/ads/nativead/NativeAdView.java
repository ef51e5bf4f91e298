// Stand-in for Google Mobile Ads' NativeAdView (play-services-ads is not served here; an ad
// service): the frame a native ad is laid out in, with its headline view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NativeAdView extends FrameLayout {
    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public void setHeadlineView(@Nullable View view) {
    }

    public void setNativeAd(@NonNull NativeAd ad) {
    }
}
