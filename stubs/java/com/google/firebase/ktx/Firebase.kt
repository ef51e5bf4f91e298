// Stand-in for Firebase's ktx entry point (firebase-analytics is not served here): the receiver
// of Firebase.analytics.
package com.google.firebase.ktx

object Firebase
