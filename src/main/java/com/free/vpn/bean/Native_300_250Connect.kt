/*
 * Holds a loaded NativeAd with its Native300 entry; both start null.
 */
package com.free.vpn.bean

import com.google.android.gms.ads.nativead.NativeAd

class Native_300_250Connect  {
    var adSuccess:NativeAd?=null
    var native300: Native300?=null
}
