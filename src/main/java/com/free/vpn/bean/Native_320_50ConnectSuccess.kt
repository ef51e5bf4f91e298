/*
 * Holds a loaded NativeAd with its Native320 entry; both start null.
 */
package com.free.vpn.bean

import com.google.android.gms.ads.nativead.NativeAd

class Native_320_50ConnectSuccess {
    var adSuccess:NativeAd?=null
    var native320: Native320?=null
}
