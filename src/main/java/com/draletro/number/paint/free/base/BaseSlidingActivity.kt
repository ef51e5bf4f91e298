/*
 * Activity base that wraps the activity in a SlidingLayout bound to it and plays the
 * anim_enter/anim_exit transition both when starting activities for result and when finishing.
 * Subclasses can switch the layout's touch interception and nav bar animation.
 */
package com.draletro.number.paint.free.base

import android.content.Intent
import android.os.Bundle
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.view.SlidingLayout
import com.draletro.number.paint.free.viewmodel.BaseViewModel2

abstract class BaseSlidingActivity : BaseActivity2<BaseViewModel2>() {
    private var rootView: SlidingLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate; the setters below use !!, so calling them before onCreate
        // throws.
        rootView = SlidingLayout(this).apply { bindActivity(this@BaseSlidingActivity) }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        super.startActivityForResult(intent, requestCode, options)
        // Activity's plain startActivity calls go through this overload too, so they also get the
        // transition.
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit)
    }

    protected fun setSlidingCloseEnabled(isEnabled: Boolean) {
        rootView!!.setTouchIntercept(isEnabled)
    }
    protected fun setNavBarAnimEnabled(isEnabled: Boolean) {
        rootView!!.setNavBarAnimatioin(isEnabled)
    }
}
