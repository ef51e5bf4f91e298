/*
 * A two-ring spinner whose outer ring rotates clockwise and inner ring anticlockwise. The ring
 * color comes from the ringColor XML attribute at construction and can be changed later with
 * setRingColor. startAnimation resets both ring rotations to zero before starting the preloaded
 * animations. stopAnimation clears them, and setAlpha fades only the rings.
 */
package com.draletro.number.paint.free.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.draletro.number.paint.free.R

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    enum class RingColor {
        BLACK, WHITE
    }

    /**
     * Holds the color read from XML. Later setRingColor calls change the drawables but not this
     * field.
     */
    private val ringColor: RingColor
    private val clockwiseRotateAnim: Animation
    private val anticlockwiseRotateAnim: Animation
    /**
     * Zeroing each ring's static rotation first means every start begins from the same angle.
     */
    fun startAnimation() {
        setOuterRingRotation(0f)
        setInnerRingRotation(0f)
        findViewById<AppCompatImageView>(R.id.outerRing).startAnimation(clockwiseRotateAnim)
        findViewById<AppCompatImageView>(R.id.innerRing).startAnimation(anticlockwiseRotateAnim)
    }

    fun stopAnimation() {
        findViewById<AppCompatImageView>(R.id.outerRing).clearAnimation()
        findViewById<AppCompatImageView>(R.id.innerRing).clearAnimation()
    }

    /**
     * super.setAlpha is not called, so the container's own alpha stays unchanged and only the two
     * rings fade.
     */
    override fun setAlpha(alpha: Float) {
        findViewById<AppCompatImageView>(R.id.outerRing).alpha = alpha
        findViewById<AppCompatImageView>(R.id.innerRing).alpha = alpha
    }

    fun setOuterRingRotation(rotation: Float) {
        findViewById<AppCompatImageView>(R.id.outerRing).rotation = rotation
    }

    fun setInnerRingRotation(rotation: Float) {
        findViewById<AppCompatImageView>(R.id.innerRing).rotation = rotation
    }

    /**
     * Any value other than WHITE, including null, uses the black ring drawables.
     */
    fun setRingColor(ringColor: RingColor?) {
        if (ringColor == RingColor.WHITE) {
            findViewById<AppCompatImageView>(R.id.outerRing).setImageResource(R.drawable.loading_outer_ring_white)
            findViewById<AppCompatImageView>(R.id.innerRing).setImageResource(R.drawable.loading_inner_ring_white)
        } else {
            findViewById<AppCompatImageView>(R.id.outerRing).setImageResource(R.drawable.loading_outer_ring_black)
            findViewById<AppCompatImageView>(R.id.innerRing).setImageResource(R.drawable.loading_inner_ring_black)
        }
    }

    companion object {
        private val TAG = LoadingView::class.java.simpleName
    }

    init {
        // The layout must be inflated first, because setRingColor below looks up the ring views.
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyle, 0)
        // The attribute's integer indexes values(), so 0 selects BLACK and 1 selects WHITE.
        // BLACK's ordinal is the default when the attribute is absent.
        ringColor = RingColor.values()[typedArray.getInt(R.styleable.LoadingView_ringColor, RingColor.BLACK.ordinal)]
        typedArray.recycle()
        setRingColor(ringColor)
        clockwiseRotateAnim =
            AnimationUtils.loadAnimation(context, R.anim.refresh_rotate_clockwise)
        // A linear interpolator gives constant-speed rotation with no easing at the ends.
        clockwiseRotateAnim.interpolator = LinearInterpolator()
        anticlockwiseRotateAnim =
            AnimationUtils.loadAnimation(context, R.anim.refresh_rotate_anticlockwise)
        anticlockwiseRotateAnim.interpolator = LinearInterpolator()
    }
}
