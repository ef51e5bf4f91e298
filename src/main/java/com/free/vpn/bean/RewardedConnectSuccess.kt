/*
 * Keeps a loaded RewardedAd with its Reward entry; both start null.
 */
package com.free.vpn.bean

import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedConnectSuccess {
    var successRewardedAd:RewardedAd?=null
    var reward: Reward?=null
}
