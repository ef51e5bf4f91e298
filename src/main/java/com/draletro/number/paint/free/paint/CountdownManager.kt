/*
 * Process-wide registry of Countdown objects keyed by event name. start creates one on first use
 * and reuses it afterwards, restarting it with the new time. cancel, pause and resume do nothing
 * for a name that start has never used.
 */
package com.draletro.number.paint.free.paint

object CountdownManager {
    private val cached = HashMap<String, Countdown?>()

    fun start(event: String, time: Long) {
        var countdown = cached[event]
        if (null == countdown) {
            countdown = Countdown(event)
            cached[event] = countdown
        }
        countdown.startCountDown(time)
    }

    fun cancel(event: String) {
        cached[event]?.cancelCountDown()
    }

    fun pause(event: String) {
        cached[event]?.pauseCountDown()
    }

    fun resume(event: String) {
        cached[event]?.resumeCountDown()
    }

    fun getCountDown(event: String) = cached[event]
}
