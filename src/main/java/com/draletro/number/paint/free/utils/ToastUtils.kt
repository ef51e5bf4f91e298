/*
 * Shows messages through one Toast kept in sToast, which is created from the application context
 * on the first call and reused afterward. Each call restyles the message view when there is one,
 * then sets position and text and shows it.
 */
package com.draletro.number.paint.free.utils

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.draletro.number.paint.free.base.HoroscopeApplication

object ToastUtils {
    private var sToast: Toast? = null

    fun showToast(msgResId: Int, length: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.BOTTOM, xOffset: Int = 0, yOffset: Int = 0) {
        val msg = HoroscopeApplication.context.getString(msgResId)
        showToast(msg, length, gravity, xOffset, yOffset)
    }

    fun showToast(msg: String, length: Int = Toast.LENGTH_SHORT, gravity: Int = Gravity.BOTTOM, xOffset: Int = 0, yOffset: Int = 0) {
        // Duration is fixed when the Toast is first created; later calls pass length but never
        // apply it.
        if (sToast == null) {
            sToast = Toast.makeText(HoroscopeApplication.context, msg, length)
        }
        sToast!!.view?.findViewById<TextView>(android.R.id.message)?.apply {
            setGravity(Gravity.CENTER)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
        sToast!!.setGravity(gravity, xOffset, yOffset)
        sToast!!.setText(msg)
        sToast!!.show()
    }
}
