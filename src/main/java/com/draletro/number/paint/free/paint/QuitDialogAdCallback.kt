/*
 * Closes the paint screen after the quit-dialog full-screen ad, whether the ad was dismissed or
 * failed to show. Both paths re-enable painting, call tryFinishPaintTiming, add paintDuration to
 * the record, log it and finish the activity.
 */
package com.draletro.number.paint.free.paint

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class QuitDialogAdCallback(private val activity: PaintActivity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        activity.isPaintable = true
        activity.tryFinishPaintTiming()
        activity.paintRecord.addDuration(activity.paintDuration)
        Log.d("PaintActivityTAG", "showQuitDialog : onQuit paintDuration = ${activity.paintDuration}")
        activity.finishActivity()
    }

    /**
     * Nothing happens when the ad appears; the screen closes only on dismissal or failure.
     */
    override fun onAdShowedFullScreenContent() {
    }

    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
        activity.isPaintable = true
        activity.tryFinishPaintTiming()
        activity.paintRecord.addDuration(activity.paintDuration)
        Log.d("PaintActivityTAG", "showQuitDialog : onQuit paintDuration = ${activity.paintDuration}")
        activity.finishActivity()
    }
}
