/*
 * A pausable countdown, identified by an event name, that posts a CountDownChangeEvent on the
 * default EventBus when it starts, on each tick, on finish and on cancel. It keeps the
 * milliseconds left, whether a timer is running and when that value was last taken. A pause works
 * out the remaining time and drops the CountDownTimer. A resume starts a new timer with what is
 * left, so pause and resume only make sense after startCountDown.
 */
package com.draletro.number.paint.free.paint

import android.os.CountDownTimer
import android.os.SystemClock
import com.draletro.number.paint.free.utils.InLog
import org.greenrobot.eventbus.EventBus

class Countdown(val event : String) {
    var millisUntilFinished: Long = 0
        private set
    private var countDown: CountDownTimer? = null
    var isCountDowning: Boolean = false
        private set
    /**
     * Set only by startCountDown, so after any number of resumes it still holds the first full
     * length.
     */
    var totalTime: Long = 0
        private set
    // When millisUntilFinished was last taken, so a pause can take off the time since then.
    private var millisUntilFinishedTime: Long = 0

    fun startCountDown(time: Long) {
        print("startCountDown  -->  time = $time")
        millisUntilFinished = time
        totalTime = time

        start(time)
        EventBus.getDefault().post(CountDownChangeEvent(event,
            CountDownChangeEvent.TYPE_START, time))
    }

    private fun start(time: Long) {
        print("start  -->  time = $time")
        // Only one CountDownTimer exists per object, so a restart cancels the old one before
        // replacing it.
        if (isCountDowning && countDown != null) countDown!!.cancel()

        isCountDowning = true
        // Reset here so that a pause before the first tick subtracts time from the start moment.
        millisUntilFinishedTime = SystemClock.elapsedRealtime()

        // Ticks every 1000 ms. The remaining time is updated on ticks, on pause and on finish.
        countDown = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                this@Countdown.millisUntilFinished = millisUntilFinished
                millisUntilFinishedTime = SystemClock.elapsedRealtime()
                EventBus.getDefault().post(CountDownChangeEvent(event,
                    CountDownChangeEvent.TYPE_UPDATE, millisUntilFinished))
            }

            override fun onFinish() {
                print("onFinish")
                // Sets the outer property, so a later resumeCountDown sees 0 and does not restart.
                millisUntilFinished = 0
                // isCountDowning is cleared before FINISH is posted, so subscribers see a stopped
                // countdown.
                stopCountDown()

                EventBus.getDefault().post(CountDownChangeEvent(event,
                    CountDownChangeEvent.TYPE_FINISH, 0))
            }
        }
        countDown!!.start()
    }

    //暂停计时器
    fun pauseCountDown() {
        print("pauseCountDown")
        // Pausing takes the time since the last tick off millisUntilFinished, so a pause 700 ms
        // after the 5000 tick resumes from 4300.
        if (countDown == null || !isCountDowning) {
            print("pauseCountDown -> countDown = $countDown  isCountDowning = $isCountDowning")
            return
        }
        millisUntilFinished -= SystemClock.elapsedRealtime() - millisUntilFinishedTime
        stopCountDown()
    }

    //恢复计时器
    fun resumeCountDown() {
        print("resumeCountDown")
        // Ignored while running, or when nothing is left. Neither cancelCountDown nor
        // finishCountDown resets millisUntilFinished, so a resume after those restarts from the
        // time that was left.
        if (isCountDowning) {
            print("resumeCountDown -> countDown is starting")
            return
        } else if (millisUntilFinished <= 0) {
            print("resumeCountDown -> this.millisUntilFinished = $millisUntilFinished")
            return
        }

        // No START event is posted on resume; subscribers see only further UPDATE events.
        start(millisUntilFinished)
    }


    //停止计时器
    fun cancelCountDown() {
        print("cancelCountDown")
        stopCountDown()
        EventBus.getDefault().post(CountDownChangeEvent(event, CountDownChangeEvent.TYPE_CANCEL, 0))
    }

    fun finishCountDown(){
        print("finishCountDown")
        stopCountDown()
        EventBus.getDefault().post(CountDownChangeEvent(event, CountDownChangeEvent.TYPE_FINISH, 0))
    }

    /**
     * Posts nothing; each caller posts its own event after this.
     */
    private fun stopCountDown() {
        print("stopCountDown")
        isCountDowning = false
        if (countDown != null) countDown!!.cancel()
        countDown = null
    }

    private fun print(content: String) {
        InLog.d(TAG, "[${event}] $content")
    }

    companion object {
        private const val TAG = "CountdownTag"
    }

}
