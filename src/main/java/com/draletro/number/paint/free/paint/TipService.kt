/*
 * Drives a repeating tip animation and stores how many tips are available. After attach and start,
 * a 30-second named countdown runs. When its finish event arrives on the main thread, the attached
 * view plays its animation, the one-time guide may be shown, and the countdown restarts, so this
 * loops until cancel or detach is called. The loop also stops when no view is attached or the
 * view's Activity is finishing. The tip count is kept in preferences and clamped to the range 0 to
 * 3.
 */
package com.draletro.number.paint.free.paint

import android.app.Activity
import android.text.TextUtils
import com.draletro.number.paint.free.data.service.PaintService
import com.draletro.number.paint.free.data.service.PreferenceHelper
import com.draletro.number.paint.free.utils.InLog
import com.draletro.number.paint.free.utils.registerSafely
import com.draletro.number.paint.free.view.TipAnimationView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object TipService {
    private const val TAG = "TipServiceTAG"
    private const val PREF_AVAILABLE_TIP_TIMES = "available_tip_times"
    private const val DELAY_TIME = 30 * 1000L // 30 seconds
    private var lottieAnimationView: TipAnimationView? = null
    /**
     * This flag only decides whether the animation plays. The countdown keeps looping while it is
     * false.
     */
    private var canShowTipAnimation = true
    const val COUNT_DOWN_EVENT_PAINT_TIP = "count_down_event_paint_tip"

    init {
        // Registration happens on first access to the object, so countdown events are only
        // received after TipService has been touched once.
        EventBus.getDefault().registerSafely(this)
    }

    fun attach(lottieAnimationView: TipAnimationView) {
        this.lottieAnimationView = lottieAnimationView
    }

    /**
     * Dropping the view and cancelling the countdown both end the loop.
     */
    fun detach() {
        lottieAnimationView = null
        cancelCountdown()
    }

    fun start() {
        lottieAnimationView?.cancelAnimation()
        startCountdown()
    }

    fun cancel() {
        lottieAnimationView?.cancelAnimation()
        cancelCountdown()
    }

    private fun startCountdown() {
        val countDown = CountdownManager.getCountDown(COUNT_DOWN_EVENT_PAINT_TIP)
        // A running countdown is cancelled first, so each start restarts the full 30 seconds
        // instead of running alongside the old one.
        if (countDown != null && countDown.isCountDowning) {
            InLog.d(TAG, "startBagCountdown -->  Current is CountDowning ")
            cancelCountdown()
        }
        InLog.d(TAG, "startBagCountdown -->  start")
        CountdownManager.start(COUNT_DOWN_EVENT_PAINT_TIP, DELAY_TIME)
    }

    private fun cancelCountdown() {
        val countDown = CountdownManager.getCountDown(COUNT_DOWN_EVENT_PAINT_TIP)
        countDown?.cancelCountDown()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCountDownChangeEvent(event: CountDownChangeEvent) {
        if (!TextUtils.equals(event.event, COUNT_DOWN_EVENT_PAINT_TIP)) {
            return
        }

        // type 2: the countdown has finished
        if (event.type == CountDownChangeEvent.TYPE_FINISH) {
            // Without an attached view the event is ignored, and because the countdown is not
            // restarted, the loop ends here.
            val lottieAnimationView = lottieAnimationView ?: return
            val context = lottieAnimationView.context
            // The view's context must be a live Activity before anything is played on it.
            if (context is Activity && !context.isFinishing) {
                InLog.d(TAG, "tip animator play! canShowTipAnimation = $canShowTipAnimation")
                if (canShowTipAnimation) {
                    lottieAnimationView.playAnimation()
                    tryShowUseTipGuide()
                }
                startCountdown()
            } else {
                InLog.d(TAG, "run: wrong, do not play tip animator!")
                // Releasing the view of a finishing Activity also ends the loop, since no new
                // countdown is started.
                this.lottieAnimationView = null
            }
        }
    }

    private fun tryShowUseTipGuide() {
        if (lottieAnimationView == null) return

        // The flag is set before the guide is shown, so the guide appears at most once while the
        // flag stays stored.
        if (!PaintService.isUseTipGuideShowed()) {
            InLog.d(TAG, "run: not clicked tip by user, we will show tip again ")
            PaintService.setUseTipGuideShowed(true)
            GuideManager.showUseTipGuide(lottieAnimationView!!)
                    .setOnClickListener {
                        EventBus.getDefault().post(ClickTipEvent())
                    }
        }
    }

    fun setCanShowTipAnimation(canShowTipAnimation: Boolean) {
        this.canShowTipAnimation = canShowTipAnimation
        // Turning the flag off also stops an animation that is already running.
        if (!canShowTipAnimation) lottieAnimationView?.cancelAnimation()
    }

    /**
     * Returns 3 when no value has been stored yet.
     */
    fun getAvailableTipTimes() = PreferenceHelper.getInt(PREF_AVAILABLE_TIP_TIMES, 3)
    fun setAvailableTipTimes(newTimes: Int) {
        // Out-of-range values are clamped: for example, 5 becomes 3, and -2 becomes 0.
        val times = when {
            newTimes <= 0 -> 0
            newTimes > 3 -> 3
            else -> newTimes
        }
        PreferenceHelper.putInt(PREF_AVAILABLE_TIP_TIMES, times)
    }

    /**
     * At the cap this has no effect: 3 + 1 = 4, which is clamped back to 3.
     */
    fun increaseAvailableTipTimes() {
        setAvailableTipTimes(getAvailableTipTimes() + 1)
    }

    /**
     * At zero this stays 0, because 0 - 1 = -1 is clamped back to 0.
     */
    fun decreaseAvailableTipTimes() {
        setAvailableTipTimes(getAvailableTipTimes() - 1)
    }
}
