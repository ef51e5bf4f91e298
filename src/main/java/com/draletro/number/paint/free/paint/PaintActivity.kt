/*
 * Runs one paint-by-number session for the work item passed in the intent. It decrypts that item's
 * SVG and color files, sizes the document to the view and installs it, then lets the user fill
 * regions color by color from a horizontal palette. The view reports each filled path through
 * onPaint, which updates the shared paintRecord, detects finished colors and a finished document,
 * and triggers animations that end in saving images and opening the finish screen. Hints come from
 * a stored count or, when that is zero, from a rewarded ad, and painting time is counted only
 * while isPaintable is true, between resume and pause.
 */
package com.draletro.number.paint.free.paint

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseActivity
import com.draletro.number.paint.free.data.service.BitmapService
import com.draletro.number.paint.free.data.service.PaintFileService
import com.draletro.number.paint.free.data.service.PaintService
import com.draletro.number.paint.free.data.service.Result
import com.draletro.number.paint.free.data.service.async2
import com.draletro.number.paint.free.databinding.ActivityPaintBinding
import com.draletro.number.paint.free.utils.AdvertisingUtils
import com.draletro.number.paint.free.utils.AppConfig
import com.draletro.number.paint.free.utils.CommonUtils
import com.draletro.number.paint.free.utils.DecryptInputStream
import com.draletro.number.paint.free.utils.InLog
import com.draletro.number.paint.free.utils.MmkvManager
import com.draletro.number.paint.free.utils.ToastUtils
import com.draletro.number.paint.free.utils.Utils
import com.draletro.number.paint.free.utils.ViewUtils
import com.draletro.number.paint.free.view.BrushView
import com.draletro.number.paint.free.view.CustomSvgImageView
import com.draletro.number.paint.free.view.PaintLoadingView
import com.draletro.number.paint.free.view.TipAnimationView
import com.draletro.number.paint.free.view.TipBubbleView
import com.draletro.number.paint.free.view.svg.SVG
import com.draletro.number.paint.free.viewmodel.BaseViewModel

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the SVG view's paint listener, receiving taps through onViewTap and completed
 * fills through onPaint.
 */
class PaintActivity : BaseActivity<ActivityPaintBinding, BaseViewModel>(), CustomSvgImageView.OnPaintListener {

    /**
     * Key for this item's SVG file, colors file, thumbnail and finished image; set from the intent
     * in initParam.
     */
    internal lateinit var dataItemId: String
    /**
     * Read by layout, color checks, palette binding and saving, so each of those paths needs it
     * initialized first.
     */
    internal lateinit var svg: SVG
    /**
     * Gates timing: tryStartPaintTiming and tryFinishPaintTiming do nothing while false. It
     * becomes true after the image loads and is toggled by the quit dialog.
     */
    internal var isPaintable = false
    /**
     * Until true, back press leaves at once without the quit dialog.
     */
    private var isInitSuccess = false
    /**
     * Start stamp of the current timing span; paintDuration below sums the milliseconds of closed
     * spans.
     */
    private var startPaintTime = 0L
    /**
     * Added to the record once, when the whole document is finished.
     */
    internal var paintDuration = 0L
    /**
     * Progress store holding painted path ids, the finished-path count, tip uses and duration;
     * written out on finish.
     */
    internal lateinit var paintRecord: PaintRecord
    internal lateinit var paintWorkItem: PaintWorkItem
    /**
     * Palette order; selectedColorIndex and the cell position tags index into it. The adapter
     * keeps the list object present when initRecyclerView runs.
     */
    internal var paintColorList = ArrayList<Int>()
    /**
     * Maps a color value to the number printed on its palette cell.
     */
    internal val paintColorIndexMap = SparseIntArray()
    /**
     * True while the per-color star animation is attached; changeColor removes it before switching
     * color.
     */
    internal var isColorFinishAnimationShowing = false

    /**
     * True during the reset and congratulation sequence; back press is ignored meanwhile.
     */
    internal var isDocumentFinishAnimationShowing = false

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: ColorAdapter
    /**
     * Position of the active color in paintColorList; starts at 0 and becomes -1 if changeColor
     * gets a color the list does not hold.
     */
    private var selectedColorIndex = 0

    private var isStartFinishing = false
    /**
     * Taken from AppConfig in initView; the null-safe calls mean no ad work happens while it is
     * null.
     */
    var advertisingUtils: AdvertisingUtils? = null


    /**
     * Self-rescheduling: each message queues the next one 30000 ms later and reloads the banner,
     * so the single message sent in initAdvertising starts a cycle that only onDestroy stops.
     */
    private var nativeHandler: Handler? =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                sendEmptyMessageDelayed(0, 30000L)
                loadNative()
            }
        }


    /**
     * Asks the shared ad helper to fill the native_group frame; called once at setup and then on
     * every handler tick.
     */
    private fun loadNative() {
        advertisingUtils?.loadNativeAd_320_50(
            this@PaintActivity, findViewById<FrameLayout>(R.id.native_group), true
        )

    }

    /**
     * If the intent carries no work item the activity finishes and returns, leaving paintWorkItem
     * and dataItemId unset.
     */
    override fun initParam() {
        super.initParam()
        val item =
            intent.getSerializableExtra(INTENT_KEY_DATA_ITEM) as PaintWorkItem?
        if (item == null) {
            InLog.d(TAG, "onCreate  -->  paintWorkItem == null  finish")
            finish()
            return
        }
        paintWorkItem = item
        dataItemId = paintWorkItem.itemId
    }

    /**
     * Wires ads, the back button, the hint counter, the tip view and the palette. An interstitial
     * is requested on entry with no callback.
     */
    override fun initView() {
        super.initView()

        // The helper is created only when AppConfig holds none; otherwise the stored instance is
        // reused.
        if (AppConfig.advertisingUtils == null) {
            AppConfig.advertisingUtils = AdvertisingUtils()
        }
        advertisingUtils = AppConfig.advertisingUtils
        initAdvertising()
        advertisingUtils?.showInterstitial(
            this, null
        )
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener { showQuitDialog() }

        // A positive stored hint count is shown as a number; zero or less shows the AD label, and
        // the next tip press then plays a rewarded video (see clickTip).
        val hintCount = MmkvManager.getHintCount()
        if (hintCount > 0) {
            hitCountText.text = hintCount.toString()
        } else {
            hitCountText.text = "AD"
        }

        // State 1 from the tip view hides the counter; every other state shows it.
        findViewById<TipAnimationView>(R.id.lottie_tip_view).setTipAnimationViewChange { state ->
            if (state == 1) {
                hitCountText.visibility = View.GONE
            } else {
                hitCountText.visibility = View.VISIBLE
            }
        }
        findViewById<TipAnimationView>(R.id.lottie_tip_view).setOnClickListener { clickTip() }
        findViewById<TipAnimationView>(R.id.lottie_tip_view)
            .setTipNumber(TipService.getAvailableTipTimes())

        findViewById<CustomSvgImageView>(R.id.svg_imageview).setPaintListener(this)
        initRecyclerView()

        // TipService keeps this view until onDestroy detaches it.
        TipService.attach(findViewById(R.id.lottie_tip_view))
    }

    // Fills every unpainted path color by color, stopping at the last path of the last color.
    private fun fillAllUnpaintedPaths(view: View) {
        // Each color is selected in the view before its currentPaths are read and filled.
        for ((colorIndex, color) in paintColorList.withIndex()) {
            val paths = svg.getPathsByColor(color)
            findViewById<CustomSvgImageView>(R.id.svg_imageview).selectColor(color)
            val currentPaths = findViewById<CustomSvgImageView>(R.id.svg_imageview).currentPaths
            for ((pathIndex, path) in currentPaths.withIndex()) {
                // On the last color the method returns once pathIndex reaches paths.lastIndex,
                // which comes from svg.getPathsByColor, so that path and any after it are left
                // unfilled.
                if (colorIndex == paintColorList.lastIndex && pathIndex == paths.lastIndex) {
                    return
                }

                if (!path.isPaint) {
                    findViewById<CustomSvgImageView>(R.id.svg_imageview).fillPath(path)
                }
            }
        }
    }


    /**
     * Preloads an interstitial and a rewarded ad, shows a banner now, and queues the first handler
     * tick 30 seconds later.
     */
    fun initAdvertising() {
        advertisingUtils?.loadIntersAd()
        advertisingUtils?.loadConnectSuccessRewarded(
            null, null
        )

        loadNative()
        nativeHandler?.sendEmptyMessageDelayed(0, 30000L)
    }


    /**
     * The layout manager is kept in linearLayoutManager because adjustPaintPosition queries it for
     * fully visible positions.
     */
    private fun initRecyclerView() {
        adapter = ColorAdapter(paintColorList)
        findViewById<RecyclerView>(R.id.paint_color_recycler_view).adapter = adapter
        linearLayoutManager = PaintLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.paint_color_recycler_view).layoutManager =
            linearLayoutManager
        findViewById<RecyclerView>(R.id.paint_color_recycler_view).addItemDecoration(
            ColorItemDecoration()
        )
    }

    /**
     * Starts loading the picture once the views exist.
     */
    override fun initData() {
        super.initData()
        startParseData()
    }

    /**
     * Light status-bar icons, since dark fonts are turned off.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    /**
     * Keeps the screen awake, restarts TipService and opens a timing span, which only starts if
     * isPaintable is already true.
     */
    override fun onResume() {
        super.onResume()
        InLog.d(TAG, "onResume: ")
        Utils.keepScreenOn(window, true)
        TipService.start()
        tryStartPaintTiming()
    }

    /**
     * Mirror of onResume: closes the current timing span so time in the background is not counted.
     */
    override fun onPause() {
        super.onPause()
        InLog.d(TAG, "onPause: ")
        Utils.keepScreenOn(window, false)
        TipService.cancel()
        tryFinishPaintTiming()
    }

    /**
     * Clearing pending messages and nulling the handler stops banner reloads after destruction;
     * guides and the tip view reference are released too.
     */
    override fun onDestroy() {
        super.onDestroy()
        GuideManager.release()
        TipService.detach()
        nativeHandler?.removeCallbacksAndMessages(null)
        nativeHandler = null
    }

    /**
     * Before the image is ready back behaves normally; during the finish sequence it is swallowed;
     * otherwise the quit dialog asks first.
     */
    override fun onBackPressed() {
        if (!isInitSuccess) {
            super.onBackPressed()
            return
        }
        if (isDocumentFinishAnimationShowing) {
            return
        }
        showQuitDialog()
    }

    /**
     * Flags the activity as finishing, writes the progress record and thumbnail, then closes the
     * screen.
     */
    internal fun finishActivity() {
        isStartFinishing = true
        savePaintDataAndThumbnail()
        finish()
    }

    private fun showQuitDialog() {
        // Showing the dialog pauses painting and timing. Dismissal resumes both unless the
        // activity is finishing. The third callback shows an interstitial with QuitDialogAdCallback.
        PaintQuitDialog.show(this, { _ ->
            Log.d(TAG, "showQuitDialog --> onShow")
            // Timing is closed before painting is disabled because tryFinishPaintTiming does
            // nothing once isPaintable is false.
            tryFinishPaintTiming()
            isPaintable = false
        }, { _ ->
            Log.d(TAG, "showQuitDialog --> onDismiss, isFinishing = $isFinishing")
            if (!isFinishing) {
                isPaintable = true
                tryStartPaintTiming()
            }
        }, {
            advertisingUtils?.showInterstitial(
                this, QuitDialogAdCallback(this)
            )
        })
    }


    /**
     * Shows the loader, then posts parseImage to the main looper instead of calling it directly,
     * so it runs after the current callback returns.
     */
    private fun startParseData() {
        showLoading()
        handler.post { parseImage() }
    }


    /**
     * Main-looper handler used here only to defer parseImage.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs parseImageResult through async2. On success it sizes the document, hands it to the
     * view, enables painting and timing, selects the first unfinished color and schedules the
     * first-use guide.
     */
    private fun parseImage() {
        isInitSuccess = false
        MainScope().launch {
            val response: Result<Boolean> = async2 { parseImageResult() }
            // Both a failure result and a Success carrying false end the screen.
            if (!(response is Result.Success && response.data)) {
                finish()
                return@launch
            }
            // If the screen is already finishing, the views are left untouched.
            if (isFinishing) {
                return@launch
            }
            hideLoading()
            // Document width and height are set before the svg is handed to the view.
            updateSvgDocumentRegion()
            findViewById<CustomSvgImageView>(R.id.svg_imageview).setCenterPointF(calculateCenterPoint())
            findViewById<CustomSvgImageView>(R.id.svg_imageview).setSVG(svg)
            findViewById<CustomSvgImageView>(R.id.svg_imageview).scaleType =
                ImageView.ScaleType.CENTER
            isPaintable = true
            tryStartPaintTiming()

            // 找到第一个未填充完成的颜色
            val color: Int = getFirstNotFinishColor()
            // isInit is true so the adapter refresh and scroll happen even though
            // selectedColorIndex already starts at 0.
            changeColor(color, true)

            onFinishedInitImage()
        }
    }

    /**
     * Reads the item's SVG file through DecryptInputStream into memory in 1024-byte chunks and
     * parses the bytes. Any exception is logged and yields null, and the file stream is closed in
     * finally.
     */
    internal fun parseSvg(): SVG? {
        var svg: SVG? = null
        var inputStream: InputStream? = null
        try {
            val paintSVGFile = PaintFileService.getPaintSVGFile(dataItemId)
            val file = File(paintSVGFile.path)
            inputStream = FileInputStream(file)
            val buffer = ByteArray(1024)
            val decryptInputStream = DecryptInputStream(inputStream)
            val byteArrayOutputStream = ByteArrayOutputStream()
            var len: Int
            while (decryptInputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            val bytes = byteArrayOutputStream.toByteArray()
            svg = SVG.getFromInputStream(ByteArrayInputStream(bytes))
        } catch (e: Exception) {
            e.printStackTrace()
            InLog.d(TAG, "parseSvg: e = $e")
        } finally {
            inputStream?.close()
        }
        return svg
    }

    /**
     * Turns the decrypted colors file, a JSON array of hex strings without '#', into color ints.
     * Unparseable JSON yields an empty list, and a bad entry stops the loop so only the colors
     * before it are kept. Example: ["FF0000","00FF00"] gives two ints, while ["FF0000","zz"] gives
     * one.
     */
    internal fun parsePaintColorList(): ArrayList<Int> {
        val json: String = decryptDataToString()
        val contentList = ArrayList<Int>()
        var colorList: ArrayList<String>? = null
        try {
            colorList = Gson().fromJson(json, PaintColorListTypeToken().getType())
        } catch (ignored: Exception) {
        }
        if (colorList != null && colorList.size > 0) {
            try {
                for (color in colorList) {
                    contentList.add(Color.parseColor("#$color"))
                }
            } catch (ignored: Exception) {
            }
        }
        return contentList
    }

    /**
     * Decrypts the whole colors file into a string with the platform default charset. On
     * IOException it returns an empty string, which Gson turns into a null list; other exceptions
     * reach the caller.
     */
    private fun decryptDataToString(): String {
        var inputStream: InputStream? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        try {
            val paintColorsFile = PaintFileService.getPaintColorsFile(dataItemId)
            val file = File(paintColorsFile.path)
            inputStream = FileInputStream(file)
            val decryptInputStream = DecryptInputStream(inputStream)
            val buffer = ByteArray(1024)
            byteArrayOutputStream = ByteArrayOutputStream()
            var len: Int
            while (decryptInputStream.read(buffer).also { len = it } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            return byteArrayOutputStream.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            InLog.d(TAG, "decryptDataToString: IOException : $e")
            return ""
        } finally {
            inputStream?.close()
            byteArrayOutputStream?.close()
        }
    }

    /**
     * Center of the area below the back button: x is half the view width, y lies midway between
     * the button's bottom edge on screen and the view height. Example: button top 100, height 50
     * and view height 1850 give paintTop 150 and y = 150 + (1850 - 150) / 2 = 1000.
     */
    private fun calculateCenterPoint(): PointF {
        val back: IntArray = ViewUtils.getScreenLocation(findViewById<AppCompatImageView>(R.id.iv_back))
        val paintTop: Int = back.get(1) + findViewById<AppCompatImageView>(R.id.iv_back).height
        val x: Float = (findViewById<CustomSvgImageView>(R.id.svg_imageview).width / 2).toFloat()
        val y: Float =
            (paintTop + (findViewById<CustomSvgImageView>(R.id.svg_imageview).height - paintTop) / 2).toFloat()
        return PointF(x, y)
    }

    /**
     * Fits the viewbox aspect ratio into a box three times the free area, which is the view size
     * minus 28 dp on each side and minus the space down to the back button's bottom. Example: box
     * 3000x4500 with ratio 1.5 gives fitHeight 2000, which fits, so the document becomes
     * 3000x2000.
     */
    private fun updateSvgDocumentRegion() {
        val back = ViewUtils.getScreenLocation(findViewById<AppCompatImageView>(R.id.iv_back))
        val viewSpacing: Int = CommonUtils.pxFromDp(28f)
        val maxViewWidth = findViewById<CustomSvgImageView>(R.id.svg_imageview).width - viewSpacing * 2
        val maxViewHeight =
            findViewById<CustomSvgImageView>(R.id.svg_imageview).height - back.get(1) - findViewById<AppCompatImageView>(R.id.iv_back).height - viewSpacing * 2
        val innerWidth: Int = (maxViewWidth * 3.0f).toInt()
        val innerHeight: Int = (maxViewHeight * 3.0f).toInt()
        val aspectRatio: Float = svg.documentAspectRatioFromViewbox
        val width: Int
        val height: Int
        if (aspectRatio > 1.0f) {
            val fitHeight = (innerWidth / aspectRatio).toInt()
            if (fitHeight > innerHeight) {
                width = (innerHeight * aspectRatio).toInt()
                height = innerHeight
            } else {
                width = innerWidth
                height = fitHeight
            }
        } else if (aspectRatio < 1.0f) {
            val fitWidth = (innerHeight * aspectRatio).toInt()
            if (fitWidth > innerWidth) {
                width = innerWidth
                height = (innerWidth / aspectRatio).toInt()
            } else {
                height = innerHeight
                width = fitWidth
            }
        } else {
            width = Math.min(innerWidth, innerHeight)
            height = width
        }
        svg.setDocumentWidth(width.toFloat())
        svg.setDocumentHeight(height.toFloat())
    }

    /**
     * Marks init done. After 100 ms, and only until onPaint has set the PaintService flag, it maps
     * the inner point of the first current path from document space through the root transform and
     * the view's draw matrix to screen pixels and shows the tap guide there.
     */
    private fun onFinishedInitImage() {
        isInitSuccess = true
        findViewById<CustomSvgImageView>(R.id.svg_imageview).postDelayed({
            if (!PaintService.isFinishPaintColorOnce()) {
                val path: SVG.Path = findMaxPathToPaint()
                val innerPoint = Point(path.innerPoint)
                val rootMatrix: Matrix = findViewById<CustomSvgImageView>(R.id.svg_imageview).svg.getRootTransform(
                    svg.getDocumentWidth(),
                    svg.getDocumentHeight()
                )
                // Copying rootMatrix lets drawMatrix be appended without changing the matrix the
                // view returned.
                val pathToScreen = Matrix(rootMatrix)
                pathToScreen.postConcat(findViewById<CustomSvgImageView>(R.id.svg_imageview).drawMatrix)
                val points =
                    floatArrayOf(innerPoint.x.toFloat(), innerPoint.y.toFloat())
                pathToScreen.mapPoints(points)

                GuideManager.showTapColorGuide(this, points[0].toInt(), points[1].toInt())
            }
        }, 100L)
    }

    /**
     * Returns the first of the view's current paths.
     */
    private fun findMaxPathToPaint(): SVG.Path {
        return findViewById<CustomSvgImageView>(R.id.svg_imageview).currentPaths[0]
    }

    /**
     * Returns the first palette color with unfilled paths, or the last color when all are
     * finished.
     */
    private fun getFirstNotFinishColor(): Int {
        for (color in paintColorList) {
            if (!svg.isColorPaintFinished(color)) {
                return color
            }
        }
        return paintColorList[paintColorList.size - 1]
    }

    /**
     * Touches on the back button always pass through. While the tap-color guide shows, every
     * ACTION_DOWN is consumed; outside the palette and the tip button it calls fillFirstColor on
     * the view. Other actions still go through normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (ViewUtils.isTouchInView(
                findViewById<AppCompatImageView>(R.id.iv_back),
                event.rawX,
                event.rawY
            )
        ) {
            return super.dispatchTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_DOWN && GuideManager.isGuideShow(
                this,
                TipBubbleView.Type.BUBBLE_TAPCOLOR
            )
        ) {
            if (!ViewUtils.isTouchInView(
                    findViewById<RecyclerView>(R.id.paint_color_recycler_view),
                    event.rawX,
                    event.rawY
                ) && !ViewUtils.isTouchInView(
                    findViewById<TipAnimationView>(R.id.lottie_tip_view),
                    event.rawX,
                    event.rawY
                )
            ) {
                findViewById<CustomSvgImageView>(R.id.svg_imageview).fillFirstColor()
            }
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Only shows a toast when the selected color has nothing left to fill; the bounds check covers
     * a selectedColorIndex of -1 and an empty list.
     */
    override fun onViewTap(x: Float, y: Float) {
        if (0 <= selectedColorIndex && selectedColorIndex < paintColorList.size) {
            val selectedColor: Int = paintColorList.get(selectedColorIndex)
            if (svg.isColorPaintFinished(selectedColor)) {
                showToast(R.string.paint_tip_no_paintable_path)
            }
        }
    }

    /**
     * Called by the view for each filled path. An id already in the record is ignored, so repeated
     * callbacks never count finishPath twice; otherwise the path is recorded, guides are cleared
     * and color completion is checked.
     */
    override fun onPaint(paintColor: Int, paintPathId: String) {
        if (paintRecord.paintData.contains(paintPathId)) {
            return
        }
        InLog.d(
            TAG,
            "onPaint: colorPaintPathCount = " + svg.getColorPaintPathCount(paintColor)
        )
        paintRecord.addPath(paintPathId)
        paintRecord.increaseFinishPath()

        GuideManager.removeAllGuide(this)
        if (svg.isColorPaintFinished(paintColor)) {
            onPaintColorFinished(paintColor)
        }
        // This flag decides whether onFinishedInitImage shows the tap guide on later visits.
        if (!PaintService.isFinishPaintColorOnce()) {
            PaintService.setFinishPaintColorOnce(true)
        }

        TipService.start()
    }

    /**
     * Finished colors are ignored; a tap on the already selected color does nothing, while the
     * init call always proceeds. Choosing any color past index 0 records that the change-color
     * step is done and removes that guide.
     */
    private fun changeColor(color: Int, isInit: Boolean) {
        val colorIndex: Int = paintColorList.indexOf(color)
        if (svg.isColorPaintFinished(color)) {
            return
        }
        if (!isInit) {
            if (this.selectedColorIndex == colorIndex) {
                return
            }
        }
        if (colorIndex > 0) {
            PaintService.setFinishChangeColorOnce(true)
            GuideManager.removeChangePaintGuide(this)
        }
        if (isColorFinishAnimationShowing) {
            hideColorPaintFinishAnimator()
        }
        TipService.setCanShowTipAnimation(true)
        findViewById<CustomSvgImageView>(R.id.svg_imageview).selectColor(color)
        val lastColorIndex: Int = selectedColorIndex
        selectedColorIndex = colorIndex
        // At init the whole palette is rebound and jumped to; on a tap only the old and new cells
        // rebind so their selection marks swap.
        if (isInit) {
            adapter.updateData(paintColorList)
            findViewById<RecyclerView>(R.id.paint_color_recycler_view).scrollToPosition(selectedColorIndex)
        } else {
            adapter.notifyItemChanged(lastColorIndex)
            adapter.notifyItemChanged(selectedColorIndex)
        }
        adjustPaintPosition()
    }

    /**
     * Scrolls so a neighbor of the selection is visible too: if the cell before it is not fully
     * visible it targets selected-1, otherwise if the cell after is not, selected+1, clamped to
     * the list. Example: fully visible 3..7 with selection 3 gives 2 < 3, so it scrolls to 2;
     * selection 7 gives 8 > 7, so it scrolls to 8 if that exists.
     */
    private fun adjustPaintPosition() {
        val firstVisibleItemPosition: Int = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleItemPosition: Int = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        var position = selectedColorIndex
        if (position - 1 < firstVisibleItemPosition) {
            position--
            if (position < 0) {
                position = 0
            }
        } else if (position + 1 > lastVisibleItemPosition) {
            position++
            if (position >= paintColorList.size) {
                position = paintColorList.size - 1
            }
        }
        findViewById<RecyclerView>(R.id.paint_color_recycler_view).smoothScrollToPosition(position)
    }

    /**
     * Looked up on every access rather than cached.
     */
    private val hitCountText: TextView
        private get() = findViewById(R.id.hitCountText)


    /**
     * Spends a stored hint if any, updating the label to the new count or AD at zero, then runs
     * clickHint. With none it shows progress and plays a rewarded video; a failed show or a
     * dismissal grants clickHint, and a 30000 ms fallback runnable shows a toast and also grants
     * it. Each callback cancels the fallback, so if advertisingUtils is null only the fallback
     * runs.
     */
    private fun clickTip() {
        var hintCount = MmkvManager.getHintCount()
        if (hintCount > 0) {
            // Pre-decrement stores the reduced count, so 3 becomes 2 both in storage and on the
            // label.
            MmkvManager.setHintCount(--hintCount)
            if (hintCount > 0) {
                hitCountText.text = hintCount.toString()
            } else {
                hitCountText.text = "AD"
            }
            clickHint()
        } else {
            showProgress()
            val runnable = Runnable {
                dismissProgress()
                ToastUtils.showToast(R.string.main_show_reawvidep)
                clickHint()
            }
            Utils.runOnUiThreadDelayed(runnable, 30000L)
            advertisingUtils?.showConnectSuccessRewardedVideo(
                this, object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        dismissProgress()
                        Utils.clearDelayUIThread(runnable)
                        clickHint()
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.e("TAGGG", "onAdShowedFullScreenContent")
                        dismissProgress()
                        Utils.clearDelayUIThread(runnable)
                    }

                    override fun onAdImpression() {}
                    override fun onAdDismissedFullScreenContent() {
                        dismissProgress()
                        Utils.clearDelayUIThread(runnable)
                        clickHint()

                    }

                })
        }
    }

    /**
     * With no TipService tips left, this adds one and updates the view instead of showing a tip,
     * so such a press ends with one more available tip and no highlighted path. Otherwise it
     * highlights a path via tipPath, counts the use in the record, consumes one tip and restarts
     * TipService.
     */
    private fun clickHint() {
        if (TipService.getAvailableTipTimes() <= 0) {
            InLog.d(TAG, "clickTip --> No Available Tip Times, Should Look Reward Video AD! ")
            TipService.increaseAvailableTipTimes()
            findViewById<TipAnimationView>(R.id.lottie_tip_view).setTipNumber(TipService.getAvailableTipTimes())
        } else {
            // 提示
            InLog.d(TAG, "clickTip --> tip ")
            val path: SVG.Path? = findTipPath()
            if (path == null) {
                showToast(R.string.paint_tip_no_paintable_path)
            } else {
                InLog.d(TAG, "clickTip: path = " + path.id)
                paintRecord.increaseUseTipTimes()
                findViewById<CustomSvgImageView>(R.id.svg_imageview).tipPath(path)
                TipService.decreaseAvailableTipTimes()
                findViewById<TipAnimationView>(R.id.lottie_tip_view)
                    .setTipNumber(TipService.getAvailableTipTimes())

                findViewById<TipAnimationView>(R.id.lottie_tip_view).cancelAnimation();
                TipService.start()

                if (GuideManager.isGuideShow(this@PaintActivity, TipBubbleView.Type.BUBBLE_USETIP)) {
                    GuideManager.removeUseTipGuide(this@PaintActivity)
                }
            }
        }
    }

    /**
     * Collects the view's unpainted paths; with fewer than 3 it returns the first, otherwise the
     * third from the end. Example: 5 unpainted give index 2, and 2 unpainted give index 0. Returns
     * null when the view has no current paths or all are painted.
     */
    private fun findTipPath(): SVG.Path? {
        val paths: MutableList<SVG.Path> = ArrayList()
        if (findViewById<CustomSvgImageView>(R.id.svg_imageview).currentPaths == null) {
            return null
        }
        for (path in findViewById<CustomSvgImageView>(R.id.svg_imageview).currentPaths) {
            if (!path.isPaint) {
                paths.add(path)
            }
        }
        if (paths.size == 0) {
            return null
        }
        return if (paths.size < 3) paths[0] else paths[paths.size - 3]
    }

    /**
     * Runs when a color's last path is filled: suppresses the tip animation, rebinds the cell so
     * it shows the check mark, plays the star over it, vibrates, may show the change-color guide
     * and starts the document finish when everything is done. findViewWithTag returns null for a
     * cell that is not attached, and then no star is shown.
     */
    private fun onPaintColorFinished(paintColor: Int) {
        TipService.setCanShowTipAnimation(false)
        adapter.notifyItemChanged(selectedColorIndex)
        val animatorView = findViewById<RecyclerView>(R.id.paint_color_recycler_view)
            ?.findViewWithTag<View>(PREFIX_VIEW_TAG + selectedColorIndex)
        if (animatorView != null) {
            showColorPaintFinishAnimator(animatorView, paintColor)
        }
        Utils.startVibrator()
        tryShowChangeColorGuide()

        if (svg.isDocumentPaintFinished) {
            onPaintDocumentFinished()
        }
    }

    /**
     * Until the user has changed color once, scrolls the palette to the start and 200 ms later
     * points the guide at the cell tagged with position 1; if that cell is not attached no guide
     * appears.
     */
    private fun tryShowChangeColorGuide() {
        if (!PaintService.isFinishChangeColorOnce()) {
            InLog.d(TAG, "onPaint: show change color guide !")
            findViewById<RecyclerView>(R.id.paint_color_recycler_view).scrollToPosition(0)
            findViewById<RecyclerView>(R.id.paint_color_recycler_view).postDelayed({
                val nextView =
                    findViewById<RecyclerView>(R.id.paint_color_recycler_view).findViewWithTag<View>(
                        PREFIX_VIEW_TAG + 1
                    );
                if (nextView != null) {
                    GuideManager.showChangePaintGuide(nextView)
                }
            }, 200L)
        }
    }

    /**
     * Places a 100x133 dp animation centered horizontally on the cell, with its bottom 2 dp below
     * the cell's bottom. Example: cell at x 200, width 60, animation width 300 px gives left 200 -
     * 300 + 180 = 80, so both centers sit at 230.
     */
    private fun showColorPaintFinishAnimator(baseView: View, color: Int) {
        val baseViewLocation = IntArray(2)
        baseView.getLocationInWindow(baseViewLocation)
        val animatorWidth: Int = CommonUtils.pxFromDp(100f)
        val animatorHeight: Int = CommonUtils.pxFromDp(133f)
        val animatorLeft: Int =
            baseViewLocation[0] - animatorWidth + (baseView.width + animatorWidth) / 2
        val animatorTop =
            baseViewLocation[1] - animatorHeight + baseView.height + CommonUtils.pxFromDp(2.0f)
        showColorPaintFinish(animatorLeft, animatorTop, color)
    }

    /**
     * Builds the star Lottie view with an image delegate that returns one asset image tinted with
     * SRC_IN, so only the star's opaque pixels take the finished color. The delegate ignores which
     * asset is asked for and returns null if the image cannot be read. The tag lets
     * hideColorPaintFinishAnimator find and remove this view.
     */
    private fun showColorPaintFinish(left: Int, top: Int, color: Int) {
        val lottieAnimationView = LottieAnimationView(this)
        lottieAnimationView.tag = TAG_COLOR_PAINT_FINISH_ANIMATOR
        lottieAnimationView.setAnimation("paint/finish_star.json")
        lottieAnimationView.setImageAssetsFolder("paint/finish_star")
        lottieAnimationView.setImageAssetDelegate { asset ->
            var tintedBitmap: Bitmap? = null
            try {
                val bitmap: Bitmap = assets.open("paint/finish_star/img_0.png").use {
                    BitmapFactory.decodeStream(it)
                }
                tintedBitmap =
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.getConfig())
                val canvas = Canvas(tintedBitmap)
                val paint = Paint()
                paint.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
            } catch (e: IOException) {
                e.printStackTrace()
                InLog.d(TAG, "showColorPaintFinish: IOException = $e")
            }
            tintedBitmap
        }
        val animatorWidth: Int = CommonUtils.pxFromDp(100f)
        val animatorHeight: Int = CommonUtils.pxFromDp(133f)
        val layoutParams = FrameLayout.LayoutParams(animatorWidth, animatorHeight)
        layoutParams.leftMargin = left
        layoutParams.topMargin = top
        lottieAnimationView.layoutParams = layoutParams
        val rootView = ViewUtils.getRootView(this)
        if (rootView != null) {
            // The flag is set only when a root exists to hold the view.
            isColorFinishAnimationShowing = true
            rootView.addView(lottieAnimationView)
            lottieAnimationView.playAnimation()
            lottieAnimationView.addAnimatorListener(
                ColorPaintFinishListener(
                    rootView,
                    lottieAnimationView,
                    this
                )
            )
        }
    }

    /**
     * Cancels and detaches the tagged star view if present, then clears the flag; when the root
     * view is missing the flag keeps its value.
     */
    private fun hideColorPaintFinishAnimator() {
        val rootView = ViewUtils.getRootView(this)
        if (rootView != null) {
            val animatorView = rootView.findViewWithTag<View>(TAG_COLOR_PAINT_FINISH_ANIMATOR)
            if (animatorView != null) {
                if (animatorView is LottieAnimationView) {
                    animatorView.cancelAnimation()
                }
                rootView.removeView(animatorView)
            }
            isColorFinishAnimationShowing = false
        }
    }

    /**
     * Shows the overlay and starts its loading animation.
     */
    private fun showLoading() {
        findViewById<FrameLayout>(R.id.fl_loading).visibility = View.VISIBLE
        findViewById<PaintLoadingView>(R.id.iv_loading).startLoading()
    }

    /**
     * Acts only while the overlay is visible, so a second call does nothing.
     */
    private fun hideLoading() {
        if (findViewById<FrameLayout>(R.id.fl_loading).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.fl_loading).visibility = View.GONE
            findViewById<PaintLoadingView>(R.id.iv_loading).hideLoading()
        }
    }

    /**
     * Opens a timing span by stamping the start time; spans are tracked only while painting is
     * enabled.
     */
    private fun tryStartPaintTiming() {
        InLog.d(TAG, "tryStartPaintTiming: isPaintable = $isPaintable")
        if (isPaintable) {
            startPaintTime = System.currentTimeMillis()
        }
    }

    /**
     * Adds the elapsed span to paintDuration and restarts the stamp, so two calls in a row add
     * only the time between them. Example: start at 10000 and a finish at 70000 add 60000 ms.
     */
    internal fun tryFinishPaintTiming() {
        InLog.d(TAG, "tryFinishPaintTiming: isPaintable = $isPaintable")
        if (isPaintable) {
            paintDuration += System.currentTimeMillis() - startPaintTime
            startPaintTime = System.currentTimeMillis()
        }
    }

    /**
     * With progress the record gets a new lastUpdateTime; with none a fresh record keeping only
     * the item id and paint count is stored instead.
     */
    private fun savePaintDataAndThumbnail() {
        InLog.d(TAG, "savePaintDataAndThumbnail: paintDataEntity = $paintRecord")
        var record = paintRecord
        if (paintRecord.finishPath > 0) {
            paintRecord.lastUpdateTime = System.currentTimeMillis()
        } else {
            record = PaintRecord(paintRecord.itemId)
            record.paintCount = paintRecord.paintCount
        }
        // The grid hears of the record once it is stored, after the thumbnail below is written.
        MainScope().launch {
            PaintService.saveLocalRecord(record)
            EventBus.getDefault().post(PaintRecordChangeEvent(record))
        }
        // The overlay stays visible until parseImage succeeds, and the thumbnail is skipped in
        // that state.
        if (findViewById<FrameLayout>(R.id.fl_loading).visibility == View.VISIBLE) {
            return
        }
        // Nothing painted means no thumbnail is written.
        if (paintRecord.finishPath > 0) {
            val thumbnail: Bitmap = BitmapService.getBitmapFromSvgByW(
                svg,
                findViewById<CustomSvgImageView>(R.id.svg_imageview).width
            )
            BitmapService.saveThumbnail(thumbnail, dataItemId)
        }
    }

    /**
     * Short toast pinned near the top, 80 dp down.
     */
    private fun showToast(resId: Int) {
        ToastUtils.showToast(
            resId,
            Toast.LENGTH_SHORT,
            Gravity.TOP,
            0,
            CommonUtils.pxFromDp(80f)
        )
    }

    /**
     * Marks the record finished, closes the current timing span, adds the total to the record and
     * copies the record into the work item. The animations then play with back blocked, and their
     * end saves the images, saves progress, finishes and opens the finish screen with the updated
     * item.
     */
    private fun onPaintDocumentFinished() {
        paintRecord.finished = true
        tryFinishPaintTiming()
        paintRecord.addDuration(paintDuration)
        InLog.d(TAG, "onPaintDocumentFinished: paintDuration = $paintDuration")
        paintWorkItem.updateWithPaintRecord(paintRecord)

        isDocumentFinishAnimationShowing = true
        // savePaintedDocument runs before finishActivity, so both write a thumbnail for
        // dataItemId, the one from finishActivity last.
        playResetAnimation(Runnable {
            isDocumentFinishAnimationShowing = false
            savePaintedDocument()
            finishActivity()
            PaintFinishActivity.start(this, paintWorkItem)
        })
    }

    /**
     * Disables the svg view, then chains its reset animation into the congratulation animation.
     */
    private fun playResetAnimation(runnable: Runnable) {
        findViewById<CustomSvgImageView>(R.id.svg_imageview).setEnabled(false)
        findViewById<CustomSvgImageView>(R.id.svg_imageview).playResetAnimation(Runnable {
            playCongratulationAnimation(
                runnable
            )
        })
    }

    /**
     * Full-screen Lottie added to the root, with the listener holding the runnable that ends the
     * session. If the root view is missing nothing plays and the runnable is not run.
     */
    private fun playCongratulationAnimation(runnable: Runnable) {
        val lottieAnimationView = LottieAnimationView(this)
        lottieAnimationView.setAnimation("paint/congratulation.json")
        lottieAnimationView.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        val rootView = ViewUtils.getRootView(this)
        if (rootView != null) {
            rootView.addView(lottieAnimationView)
            lottieAnimationView.playAnimation()
            lottieAnimationView.addAnimatorListener(
                CongratulationAnimationListener(
                    rootView,
                    lottieAnimationView,
                    runnable
                )
            )
        }
    }

    /**
     * Draws the finished picture on a white square PAINT_SHARE_IMG_WIDTH wide: a black rect fitted
     * so its longer side equals PAINT_SHARE_WORKS_HEIGHT and centered, the picture drawn into that
     * rect, and a watermark centered horizontally with its bottom at y 1068. Example: ratio 2 and
     * inner size S give an S by S/2 rect. It then renders a bitmap of the view's width and
     * matching height on black as the thumbnail.
     */
    private fun savePaintedDocument() {
        val innerViewSize = BitmapService.PAINT_SHARE_WORKS_HEIGHT
        val innerWidth: Int
        val innerHeight: Int
        // A ratio of 1 or less takes the height branch, so square documents fill the inner size in
        // both directions.
        if (svg.documentAspectRatioFromViewbox > 1.0f) {
            innerWidth = innerViewSize
            innerHeight = (innerWidth / svg.documentAspectRatioFromViewbox).toInt()
        } else {
            innerHeight = innerViewSize
            innerWidth = (innerHeight * svg.documentAspectRatioFromViewbox).toInt()
        }
        val innerLeft: Int = (BitmapService.PAINT_SHARE_IMG_WIDTH - innerWidth) / 2
        val innerTop: Int = (BitmapService.PAINT_SHARE_IMG_WIDTH - innerHeight) / 2
        val picture: Picture = svg.renderToPicture()
        val innerRect = Rect(innerLeft, innerTop, innerLeft + innerWidth, innerTop + innerHeight)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.watermark)
        val markWidth = bitmap.width
        val markHeight = bitmap.height
        val markLeft: Int = (BitmapService.PAINT_SHARE_IMG_WIDTH - markWidth) / 2
        val finishedBitmap: Bitmap = Bitmap.createBitmap(
            BitmapService.PAINT_SHARE_IMG_WIDTH,
            BitmapService.PAINT_SHARE_IMG_WIDTH,
            Bitmap.Config.ARGB_8888
        )
        val innerPaint = Paint()
        innerPaint.color = Color.BLACK
        val canvas = Canvas(finishedBitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawRect(innerRect, innerPaint)
        canvas.drawPicture(picture, innerRect)
        canvas.drawBitmap(
            bitmap,
            markLeft.toFloat(),
            1068 - markHeight.toFloat(),
            null
        )
        BitmapService.saveFinishedWorks(finishedBitmap, dataItemId)

        val svgViewWidth = findViewById<CustomSvgImageView>(R.id.svg_imageview).width
        val svgViewHeight =
            (findViewById<CustomSvgImageView>(R.id.svg_imageview).width.toFloat() / svg.documentAspectRatioFromViewbox).toInt()
        val screenRect = Rect(0, 0, svgViewWidth, svgViewHeight)
        val screenBitmap: Bitmap = Bitmap.createBitmap(
            svgViewWidth,
            svgViewHeight, Bitmap.Config.ARGB_8888
        )
        val screenCanvas = Canvas(screenBitmap)
        screenCanvas.drawColor(Color.BLACK)
        screenCanvas.drawPicture(picture, screenRect)
        BitmapService.saveThumbnail(screenBitmap, dataItemId)
    }

    /**
     * INVISIBLE hides the palette, back and tip buttons while keeping their layout space.
     */
    internal fun hideViewWithDocumentFinish() {
        findViewById<RecyclerView>(R.id.paint_color_recycler_view).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.iv_back).visibility = View.INVISIBLE
        findViewById<TipAnimationView>(R.id.lottie_tip_view).visibility = View.INVISIBLE
    }

    /**
     * EventBus delivers this on the main thread, where it acts like a tip button press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleClickTipEvent(event: ClickTipEvent) {
        clickTip()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_paint
    }

    /**
     * Palette adapter over the list passed at construction; updateData clears that list, refills
     * it from the argument and rebinds everything.
     */
    private inner class ColorAdapter internal constructor(paintColorList: ArrayList<Int>) :
        RecyclerView.Adapter<ColorViewHolder>() {
        val paintColorList: ArrayList<Int>

        init {
            this.paintColorList = paintColorList
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            return ColorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_paint_color_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            holder.bindColor(position, paintColorList[position])
        }

        override fun getItemCount(): Int {
            return paintColorList.size
        }

        fun updateData(paintColorList: List<Int>) {
            this.paintColorList.clear()
            this.paintColorList.addAll(paintColorList)
            notifyDataSetChanged()
        }
    }

    /**
     * A palette cell whose click selects the color last bound to it, so a recycled cell selects
     * what it currently shows.
     */
    private inner class ColorViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var color: Int
        private val brushView: BrushView
        private val finishView: AppCompatImageView
        private val numberTextView: AppCompatTextView

        init {
            color = Color.BLACK
            brushView = itemView.findViewById<BrushView>(R.id.view_color_paint)
            finishView = itemView.findViewById<AppCompatImageView>(R.id.imageview_finish)
            numberTextView = itemView.findViewById<AppCompatTextView>(R.id.color_number_text)

            itemView.setOnClickListener { v -> changeColor(color, false) }
        }

        fun bindColor(position: Int, color: Int) {
            // The position tag lets onPaintColorFinished and tryShowChangeColorGuide find the cell
            // with findViewWithTag.
            itemView.tag = PREFIX_VIEW_TAG + position
            this.color = color
            brushView.isSelected =
                (paintColorList.indexOf(color) == selectedColorIndex)
            brushView.setBrushColor(color)
            // SparseIntArray.get returns 0 for a color that has no mapped number.
            numberTextView.text = paintColorIndexMap.get(color).toString()
            val isColorPaintFinished: Boolean =
                svg.isColorPaintFinished(color)
            if (isColorPaintFinished) {
                brushView.isSelected = false
                finishView.visibility = View.VISIBLE
                // Finished cells show a check mark, the dark variant when the gray level is 220 or
                // more.
                val isLightColor: Boolean = CommonUtils.calculateGrayscale(color) >= 220
                finishView.setImageResource(if (isLightColor) R.drawable.paint_cell_color_finish_dark else R.drawable.paint_cell_color_finish)
                numberTextView.visibility = View.GONE
            } else {
                finishView.visibility = View.GONE
                numberTextView.visibility = View.VISIBLE
                // Unfinished cells show their number in black from gray level 170 upward and in
                // white below it.
                val isLightColor: Boolean = (CommonUtils.calculateGrayscale(color) >= 170)
                numberTextView.setTextColor(if (isLightColor) Color.BLACK else Color.WHITE)
            }
            // When the document says numbers are hidden, this overrides both branches above.
            if (!svg.isShouldShowNumber) {
                numberTextView.visibility = View.GONE
            }
        }
    }

    companion object {
        private const val TAG = "PaintActivityTAG"
        private const val INTENT_KEY_DATA_ITEM = "data_item"
        private const val PREFIX_VIEW_TAG = "paint_view_"
        private const val TAG_COLOR_PAINT_FINISH_ANIMATOR = "tag_color_paint_finish_animator"

        /**
         * Puts the work item as a Serializable extra under the key that initParam reads, then
         * starts the screen from the given context.
         */
        fun start(context: Context, paintWorkItem: PaintWorkItem) {
            InLog.d(
                TAG, "startPaintActivity  -->  paintWorkItem = $paintWorkItem"
            )
            val intent = Intent(context, PaintActivity::class.java)
            intent.putExtra(INTENT_KEY_DATA_ITEM, paintWorkItem)
            context.startActivity(intent)
        }
    }
}
