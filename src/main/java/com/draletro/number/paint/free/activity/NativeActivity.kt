/*
 * Holds the Ad Manager ad unit ID, a template ID constant, and top-level slots for the current
 * native ads.
 */
package com.draletro.number.paint.free.activity

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

const val AD_MANAGER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

const val SIMPLE_TEMPLATE_ID = ""

var currentNativeAd: NativeAd? = null
var currentCustomFormatAd: NativeCustomFormatAd? = null
