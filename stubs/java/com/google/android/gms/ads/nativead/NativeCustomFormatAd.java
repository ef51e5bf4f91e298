// Stand-in for Google Mobile Ads' NativeCustomFormatAd (play-services-ads is not served here; an
// ad service): the project names the type only.
package com.google.android.gms.ads.nativead;

public interface NativeCustomFormatAd {
}
