// Stand-in for Firebase Analytics (firebase-analytics is not served here): each event is written
// to Logcat instead of being sent.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "logEvent $name $params")
    }
}
