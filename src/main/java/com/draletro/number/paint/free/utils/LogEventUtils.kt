/*
 * Sends named events to Firebase Analytics. The analytics instance is fetched on the first
 * logEvent call and reused after that. The string constants are the event names callers pass in.
 */
package com.draletro.number.paint.free.utils

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object LogEventUtils {
    private var firebaseAnalytics: FirebaseAnalytics? = null

    const val first_paint = "first_paint"
    const val first_paint_success = "first_paint_success"
    const val game_start = "game_start"
    const val game_hint = "game_hint"
    const val game_success = "game_success"
    const val game_over_click_continue = "game_over_click_continue"
    const val game_over_click_save = "game_over_click_save"

    fun logEvent(eventName: String) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = Firebase.analytics
        }
        val bundle = Bundle()
        // Every event carries the same single parameter, "type" set to "Connect", whatever its
        // name.
        bundle.putString("type", "Connect")
        firebaseAnalytics?.logEvent(eventName, bundle)
    }
}
