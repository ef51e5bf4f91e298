// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (play-services-ads is not served
// here; an ad service): told when a rewarded ad grants its reward, which never happens here.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward();
}
