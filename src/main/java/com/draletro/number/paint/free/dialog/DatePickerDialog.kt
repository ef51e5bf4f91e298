/*
 * Shows a modal date picker whose chosen year, month and day live in the public fields and go to
 * the confirm callback when OK is pressed. The constructor stores any preset date. onCreate
 * inflates the layout, and initView then fills each -1 field from the current calendar, wires the
 * buttons and keeps the fields in step with the picker. setTitle and the callback setters work
 * before or after showing, because initView reads the stored title and the OK listener reads the
 * callback only on click.
 */
package com.draletro.number.paint.free.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.utils.Utils
import com.draletro.number.paint.free.view.CustomLoadLayout

import java.util.Calendar

/**
 * A value of -1 in year, month or day means unset. Month uses Calendar's zero-based numbering, so
 * 0 is January.
 */
class DatePickerDialog @JvmOverloads constructor(
    context: Context,
    var year: Int = -1,
    var month: Int = -1,
    var day: Int = -1,
    val showLoginLayout: Boolean = false
    ) : Dialog(context, R.style.Theme_AppCompat_Light_Dialog) {

    private lateinit var titleView: TextView
    private lateinit var datePicker: DatePicker
    private lateinit var loginFacebookLayout: LinearLayout
    private lateinit var loginLoadLayout: CustomLoadLayout

    /**
     * Kept so that a title set before onCreate can still be applied once the views exist.
     */
    private var title: String? = null

    private var confirmCallback: ((year:Int, month: Int, day: Int) -> Unit)? = null
    private var loginFinishCallback: ((year:Int, month: Int, day: Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_date_picker)
        initView()
    }

    private fun initView() {
        titleView = findViewById(R.id.date_picker_title)
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }

        val facebookText: TextView = findViewById(R.id.facebook_text)
        // Example: a 40 px text size and a 48 by 24 logo give bounds 80 wide and 40 high, so the
        // icon matches the line height.
        val logoDrawable = VectorDrawableCompat.create(context.resources, R.drawable.facebook_logo, context.theme)!!
        // Scale the logo to the text height, keeping its aspect ratio
        logoDrawable.setBounds(0,0,(facebookText.textSize/logoDrawable.intrinsicHeight*logoDrawable.intrinsicWidth).toInt(),facebookText.textSize.toInt())
        facebookText.setCompoundDrawables(logoDrawable, null, null, null)
        loginFacebookLayout = findViewById(R.id.login_facebook_layout)
        // The login row shows only when all three conditions hold: it was requested, the context
        // is an Activity, and Utils reports no login.
        loginFacebookLayout.visibility = if (showLoginLayout && context is Activity && !Utils.facebookLogged()) View.VISIBLE else View.GONE
        loginLoadLayout = findViewById(R.id.login_load_layout)
        loginLoadLayout.setLoadingBackgroundImage(R.drawable.featured_loading_background)
        loginLoadLayout.setLoadingErrorText(null)
        loginLoadLayout.setLoadingAlpha(1f)
        loginLoadLayout.setStyle(CustomLoadLayout.Style.WHITE)
        val calendar = Calendar.getInstance()
        // Unset fields default to today's month and day and to the current year minus SUB_YEAR.
        // Preset values pass through unchanged.
        if (year == -1) {
            year = calendar.get(Calendar.YEAR) - SUB_YEAR
        }
        if (month == -1) {
            month = calendar.get(Calendar.MONTH)
        }
        if (day == -1) {
            day = calendar.get(Calendar.DAY_OF_MONTH)
        }
        datePicker = findViewById(R.id.date_picker_dialog)
        // Each change copies the selection into the fields, so OK reports what is on screen
        // without reading the picker again.
        datePicker.init(year, month, day) {_, selectedYear, selectedMonth, selectedDay ->
            year = selectedYear
            month = selectedMonth
            day = selectedDay
        }
        // Posted so it runs after layout, when datePicker.width has been measured. Run earlier,
        // the width could still be 0.
        datePicker.post {
            val fbBtnWrapper: FrameLayout = findViewById(R.id.facebook_button_layout)
            val layoutParams = fbBtnWrapper.layoutParams
            layoutParams.width = datePicker.width
            fbBtnWrapper.layoutParams = layoutParams
        }

        findViewById<View>(R.id.cancel_btn).setOnClickListener { cancel() }
        findViewById<View>(R.id.ok_btn).setOnClickListener {
            // The callback runs before cancel and gets the latest fields, or the initial date if
            // the picker was never touched.
            confirmCallback?.invoke(year, month, day)
            cancel()
        }
        findViewById<View>(R.id.facebook_button_layout).setOnClickListener { loginFacebook() }

        Utils.customizeDatePicker(datePicker)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the login callback on detach means the dialog no longer holds it after leaving
        // the window.
        loginFinishCallback = null
    }

    private fun loginFacebook() {
        if (showLoginLayout && context is Activity) {
        }
    }

    /**
     * Makes the layout visible before starting its animation. stopLoading does these steps in
     * reverse order.
     */
    private fun startLoading() {
        loginLoadLayout.visibility = View.VISIBLE
        loginLoadLayout.loadingStart()
    }

    private fun stopLoading() {
        loginLoadLayout.loadingFinish()
        loginLoadLayout.visibility = View.GONE
    }

    fun setTitle(title: String?) {
        this.title = title
        // Before onCreate the title is applied later by initView
        if (::titleView.isInitialized) {
            titleView.text = title
        }
    }

    fun setConfirmCallback(callback: (year:Int, month: Int, day: Int) -> Unit) {
        this.confirmCallback = callback
    }

    fun setLoginFinishCallback(callback: (year: Int, month: Int, day: Int) -> Unit) {
        this.loginFinishCallback = callback
    }

    companion object {
        /**
         * Used only to work out the default year when none is preset.
         */
        private val SUB_YEAR = 18
    }

}
