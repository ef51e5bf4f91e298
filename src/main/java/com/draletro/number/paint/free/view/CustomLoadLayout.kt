/*
 * A loading overlay that switches between a spinning LoadingView and an error panel. loadingStart,
 * loadingFinish and loadingError toggle the two by looking up child views from the inflated layout
 * on every call. A tap on the overlay reaches the registered listener only while the error panel
 * is visible. setStyle chooses white or black variants of the ring, error icon and text, and
 * setLoadingAlpha fades all three together.
 */
package com.draletro.number.paint.free.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draletro.number.paint.free.R

class CustomLoadLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    enum class Style {
        BLACK, WHITE
    }

    interface OnClickErrorListener {
        fun onClick()
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_load, this)
        // The lambda reads listener at click time, so a listener set after construction is still
        // used.
        setOnClickListener {
            if (listener != null && findViewById<LinearLayout>(R.id.loadingErrorLayout).visibility == VISIBLE) {
                listener?.onClick()
            }
        }
    }

    fun loadingStart() {
        findViewById<LinearLayout>(R.id.loadingErrorLayout).visibility = GONE
        findViewById<LoadingView>(R.id.loadingView).visibility = VISIBLE
        findViewById<LoadingView>(R.id.loadingView).startAnimation()
    }

    /**
     * INVISIBLE keeps the spinner's space in the layout, unlike GONE.
     */
    fun loadingFinish() {
        findViewById<LinearLayout>(R.id.loadingErrorLayout).visibility = GONE
        findViewById<LoadingView>(R.id.loadingView).stopAnimation()
        findViewById<LoadingView>(R.id.loadingView).visibility = INVISIBLE
    }

    fun loadingError() {
        findViewById<LoadingView>(R.id.loadingView).stopAnimation()
        findViewById<LoadingView>(R.id.loadingView).visibility = INVISIBLE
        findViewById<LinearLayout>(R.id.loadingErrorLayout).visibility = VISIBLE
    }

    fun setOnClickErrorListener(listener: OnClickErrorListener?) {
        this.listener = listener
    }

    private var listener: OnClickErrorListener? = null
    /**
     * Any style other than WHITE, including null, selects the black variants.
     */
    fun setStyle(style: Style?) {
        if (style == Style.WHITE) {
            findViewById<LoadingView>(R.id.loadingView).setRingColor(LoadingView.RingColor.WHITE)
            findViewById<AppCompatImageView>(R.id.loadingErrorImage)
                .setImageResource(R.drawable.icon_error_white)
            findViewById<TextView>(R.id.loadingErrorText).setTextColor(Color.WHITE)
        } else {
            findViewById<LoadingView>(R.id.loadingView).setRingColor(LoadingView.RingColor.BLACK)
            findViewById<AppCompatImageView>(R.id.loadingErrorImage)
                .setImageResource(R.drawable.icon_error_black)
            findViewById<TextView>(R.id.loadingErrorText).setTextColor(Color.BLACK)
        }
    }

    fun setLoadingBackgroundImage(resId: Int) {
        findViewById<AppCompatImageView>(R.id.loadingBackgroundImage).setImageResource(resId)
    }

    /**
     * A null or empty text is ignored, so the previous text and visibility stay as they were.
     */
    fun setLoadingErrorText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.loadingErrorText).visibility = VISIBLE
            findViewById<TextView>(R.id.loadingErrorText).text = text
        }
    }

    fun setLoadingAlpha(loadingAlpha: Float) {
        findViewById<LoadingView>(R.id.loadingView).alpha = loadingAlpha
        findViewById<AppCompatImageView>(R.id.loadingErrorImage).alpha = loadingAlpha
        findViewById<TextView>(R.id.loadingErrorText).alpha = loadingAlpha
    }

    /**
     * Runs after the listener property initializer above, so the layout exists before any public
     * method looks up its children.
     */
    init {
        init(context)
    }
}
