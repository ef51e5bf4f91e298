/*
 * Shows and removes tutorial overlays on the window's root view from ViewUtils.getRootView: tip
 * bubbles and a looping finger animation. Overlays are found again by tag, either a bubble Type or
 * TAG_FINGER_VIEW, so removal needs only a Context. A bubble is placed by setting FrameLayout
 * margins in a one-shot pre-draw listener, because its size is known only after measuring. The one
 * piece of shared state is the pulse animator on the change-paint target. removeChangePaintGuide
 * and release cancel it.
 */
package com.draletro.number.paint.free.paint

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.draletro.number.paint.free.utils.CommonUtils
import com.draletro.number.paint.free.utils.ViewUtils
import com.draletro.number.paint.free.view.TipBubbleView

object GuideManager {
    /**
     * Tag on the finger view so that removeTapColorGuide can find it in the root.
     */
    private const val TAG_FINGER_VIEW = "TAG_FINGER_VIEW"

    private var changeColorGuideAnimator: Animator? = null

    fun release(){
        changeColorGuideAnimator?.cancel()
        changeColorGuideAnimator = null
    }

    /**
     * True when a view tagged with type is in the root; false when there is no root.
     */
    fun isGuideShow(context: Context, type: TipBubbleView.Type): Boolean {
        val decorView = ViewUtils.getRootView(context) ?: return false
        return decorView.findViewWithTag<View>(type) != null
    }

    /**
     * 显示怎么用说明气泡
     */
    fun showUseTipGuide(baseView: View): View {
        //基准View的坐标
        val location = IntArray(2)
        // Read once, before the bubble is measured; the pre-draw listener uses these coordinates
        // even if baseView moves before then.
        baseView.getLocationInWindow(location)

        //显示气泡
        val view = showGuideTip(baseView.context, TipBubbleView.Type.BUBBLE_USETIP)

        //设置位置
        view.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removes itself so positioning runs once. Returning false skips this frame,
                    // so the bubble is first drawn with its new margins.
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    //气泡与{baseView}的间距
                    val pointMargin = view.width * 0.86
                    val offset = baseView.width / 3
                    // For a 200 px wide bubble and a base at x 500 that is 90 px wide: 500 - 172 +
                    // 30 = 358. The bubble sits 7 dp below the base.
                    val x = (location[0] - pointMargin + offset).toInt()
                    val y = location[1] + baseView.height + CommonUtils.pxFromDp(7f)

                    val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                    layoutParams.leftMargin = x
                    layoutParams.topMargin = y
                    view.layoutParams = layoutParams
                    return false
                }
            })

        return view
    }

    /**
     * 显示修改画笔气泡
     */
    fun showChangePaintGuide(baseView: View) {
        //基准View的坐标
        val location = IntArray(2)
        baseView.getLocationInWindow(location)

        //显示气泡
        val view = showGuideTip(baseView.context, TipBubbleView.Type.BUBBLE_CHANGEPAINT)

        //设置位置
        view.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    //气泡与{baseView}的间距
                    val pointMargin = view.width * 0.26f
                    val offset = baseView.width / 2
                    // For a 100 px bubble and a base at x 300 that is 60 px wide: 300 - 26 + 30 =
                    // 304. The bubble's bottom sits on the base's top.
                    val x = (location[0] - pointMargin + offset).toInt()
                    val y = location[1] - view.height

                    val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                    layoutParams.leftMargin = x
                    layoutParams.topMargin = y
                    view.layoutParams = layoutParams
                    return false
                }
            })

        // Kept so removeChangePaintGuide and release can stop the pulse. A pulse still running
        // from an earlier call is stopped first.
        changeColorGuideAnimator?.cancel()
        changeColorGuideAnimator = getChangeColorGuideAnimator(baseView)
        changeColorGuideAnimator!!.start()

    }

    /**
     * 显示点击涂色气泡(x, y)
     */
    fun showTapColorGuide(context: Context, x: Int, y: Int) {
        //显示气泡
        val view = showGuideTip(context, TipBubbleView.Type.BUBBLE_TAPCOLOR)

        //设置位置
        view.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                override fun onPreDraw(): Boolean {
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    val width = view.width
                    val height = view.height
                    // The bubble starts a third of its width left of the tap point and sits 16 dp
                    // above it. Only x is clamped to the screen: with a 300 px bubble, x 50 gives
                    // -49, which becomes 0, and on a 1080 px screen x 1000 gives 901, which
                    // becomes 780. actY can be negative.
                    var actX = (x - width * 0.33f).toInt()
                    val actY = y - height - CommonUtils.pxFromDp(16f)
                    if (actX < 0) actX = 0
                    else if (actX + width > CommonUtils.getPhoneWidth(context))
                        actX = CommonUtils.getPhoneWidth(context) - width

                    val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                    layoutParams.leftMargin = actX
                    layoutParams.topMargin = actY
                    view.layoutParams = layoutParams

                    return false
                }
            })

        //显示手势
        showFinger(context, x, y)
    }


    /**
     * The 146 x 109 dp finger is placed 32 dp up and left of (x, y) and loops until
     * removeTapColorGuide removes it. Without a root view it is never added.
     */
    private fun showFinger(context: Context, x: Int, y: Int) {
        val fingerView = LottieAnimationView(context)
        fingerView.tag = TAG_FINGER_VIEW
        fingerView.setAnimation("paint/finger.json")
        fingerView.setImageAssetsFolder("paint/finger")
        fingerView.repeatCount = ValueAnimator.INFINITE


        val layoutParams = FrameLayout.LayoutParams(
            CommonUtils.pxFromDp(146f),
            CommonUtils.pxFromDp(109f)
        )
        layoutParams.leftMargin = x - CommonUtils.pxFromDp(32f)
        layoutParams.topMargin = y - CommonUtils.pxFromDp(32f)
        fingerView.layoutParams = layoutParams

        val decorView = ViewUtils.getRootView(context) ?: return
        decorView.addView(fingerView)
        fingerView.playAnimation()
    }

    /**
     * 显示提示气泡
     */
    private fun showGuideTip(context: Context, type: TipBubbleView.Type): View {
        // Without a root view the bubble is returned unattached, and its margins are never set.
        val tipView = TipBubbleView(context)
        tipView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val decorView = ViewUtils.getRootView(context) ?: return tipView
        decorView.addView(tipView)
        tipView.visibility = View.INVISIBLE
        tipView.setType(type)
        tipView.visibility = View.VISIBLE

        return tipView
    }

    /**
     * Each remover does nothing for a guide that is not shown.
     */
    fun removeAllGuide(context: Context) {
        removeUseTipGuide(context)
        removeChangePaintGuide(context)
        removeTapColorGuide(context)
    }

    /**移除怎么用引导*/
    fun removeUseTipGuide(context: Context) {
        removeViewFromRoot(context, TipBubbleView.Type.BUBBLE_USETIP)
    }

    /**移除修改画笔引导*/
    fun removeChangePaintGuide(context: Context) {
        removeViewFromRoot(context, TipBubbleView.Type.BUBBLE_CHANGEPAINT)
        changeColorGuideAnimator?.cancel()
        changeColorGuideAnimator = null
    }

    /**移除点击涂色引导*/
    fun removeTapColorGuide(context: Context) {
        removeViewFromRoot(context, TipBubbleView.Type.BUBBLE_TAPCOLOR)
        removeViewFromRoot(context, TAG_FINGER_VIEW)
    }

    /**
     * Removes one view per call, because findViewWithTag returns only the first match.
     */
    private fun removeViewFromRoot(context: Context, tag : Any) {
        val decorView = ViewUtils.getRootView(context) ?: return
        val temView = decorView.findViewWithTag<View>(tag)
        if (null != temView) decorView.removeView(temView)
    }



    private fun getChangeColorGuideAnimator(secondColorView: View): Animator {
        // Scales from 1 to 1.2 and back; the set's 1000 ms duration applies to each child, and
        // both repeat without end.
        val scaleXAnimator = ObjectAnimator.ofFloat(secondColorView, "scaleX", 1F, 1.2F, 1F)
        val scaleYAnimator = ObjectAnimator.ofFloat(secondColorView, "scaleY", 1F, 1.2F, 1F)

        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.duration = 1000

        // The repeats mean the set normally ends only by cancel. Both callbacks reset the scale so
        // the view is not left enlarged.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                secondColorView.scaleX = 1F
                secondColorView.scaleY = 1F
            }

            override fun onAnimationCancel(animation: Animator) {
                secondColorView.scaleX = 1F
                secondColorView.scaleY = 1F
            }
        })

        return animatorSet
    }
}
