/*
 * Shows the finished picture for one PaintWorkItem passed in through the intent, then replays how
 * it was painted. The item and its id are read first. The stored thumbnail is then shown with
 * Glide, and the decrypted SVG is parsed and handed, together with the item's paintData, to
 * SVGReplayView. The screen also logs completion events, preloads an interstitial ad and lets the
 * user save the share image to the gallery. On continue it shows the interstitial before closing,
 * and it closes early when the item or the thumbnail file is missing.
 */
package com.draletro.number.paint.free.paint

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseActivity
import com.draletro.number.paint.free.data.service.BitmapService
import com.draletro.number.paint.free.data.service.PaintFileService
import com.draletro.number.paint.free.data.service.Result
import com.draletro.number.paint.free.data.service.async2
import com.draletro.number.paint.free.utils.AdvertisingUtils
import com.draletro.number.paint.free.utils.AppConfig
import com.draletro.number.paint.free.utils.DecryptInputStream
import com.draletro.number.paint.free.utils.InLog
import com.draletro.number.paint.free.utils.LogEventUtils
import com.draletro.number.paint.free.utils.MmkvManager
import com.draletro.number.paint.free.utils.ToastUtils
import com.draletro.number.paint.free.utils.Utils
import com.draletro.number.paint.free.view.SVGReplayView
import com.draletro.number.paint.free.view.svg.SVG
import com.draletro.number.paint.free.viewmodel.BaseViewModel

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class PaintFinishActivity : BaseActivity<ViewDataBinding, BaseViewModel>() {

    private var itemData: PaintWorkItem? = null
    /**
     * Set only when initParam finds an item; initData, parseSvg and saveBitmap all read it to find
     * the item's files.
     */
    private lateinit var itemId: String

    /**
     * Taken from AppConfig, which gets a new shared instance here when it has none yet.
     */
    var advertisingUtils: AdvertisingUtils? = null

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_paint_finish
    }

    override fun initParam() {
        super.initParam()

        // A missing extra ends the activity before itemId is set.
        val item = intent.getSerializableExtra(INTENT_KEY_DATA_ITEM) as PaintWorkItem?
        if (item == null) {
            InLog.d(TAG, "finish with itemData == null")
            finish()
            return
        }
        itemData = item
        itemId = item.itemId
    }

    override fun initView() {
        super.initView()

        LogEventUtils.logEvent("game_success")
        // The first_paint_success event is logged only once, guarded by a flag kept in
        // MmkvManager.
        if (!MmkvManager.isFirstPaintSuccess()) {
            MmkvManager.setFirstPaintSuccess(true)
            LogEventUtils.logEvent("first_paint_success")
        }

        if (AppConfig.advertisingUtils == null) {
            AppConfig.advertisingUtils = AdvertisingUtils()
        }
        advertisingUtils = AppConfig.advertisingUtils

        initAdvertising()

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.save).setOnClickListener {
            onSaveClick()
        }
        findViewById<LinearLayout>(R.id.next).setOnClickListener {
            LogEventUtils.logEvent("game_over_click_continue")
            // The activity closes only from the ad callbacks, after the ad is dismissed or fails
            // to show; nothing happens when it shows, so the screen stays until the ad is
            // dismissed.
            advertisingUtils?.showInterstitial(this@PaintFinishActivity,
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        finish()
                    }

                    override fun onAdShowedFullScreenContent() {
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        finish()
                    }
                })
        }

        val replayView = findViewById<SVGReplayView>(R.id.svg_replay_view)
        // When the replay animation ends, the watermark fades to full opacity over 300 ms.
        replayView.setOnAnimationFinishListener {
            val watermark = findViewById<AppCompatImageView>(R.id.watermark)
            watermark.animate()?.alpha(1.0f)?.setDuration(300)?.start()
        }
    }

    fun initAdvertising() {
        if (advertisingUtils != null) {
            advertisingUtils!!.loadIntersAd()
        }
    }

    override fun initData() {
        super.initData()

        // Without the thumbnail the screen finishes before it loads images or parses the SVG.
        val thumbnailFile = PaintFileService.getThumbnailFile(itemId)
        if (!thumbnailFile.exists()) {
            InLog.d(TAG, "finish with thumbnailFile is not exist")
            finish()
            return
        }

        // Load the thumbnail into the replay view without caching
        val replayView = findViewById<SVGReplayView>(R.id.svg_replay_view)
        Glide.with(this)
            .load(Uri.fromFile(thumbnailFile).toString())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(replayView)

        // The thumbnail load is requested first, and parseData then starts the SVG replay on the
        // same view.
        parseData()
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the activity is in the foreground, because onPause turns
        // this off again.
        Utils.keepScreenOn(window, true)
    }

    override fun onPause() {
        super.onPause()
        Utils.keepScreenOn(window, false)
    }

    /**
     * Every close, including the early exits in initParam and initData, uses the push-up exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.anim_no_change,
            R.anim.anim_push_up_out
        )
    }

    /**
     * Decrypts the item's SVG file through DecryptInputStream and reads it fully into memory in
     * 1024-byte chunks, then parses those bytes; any exception is printed and gives null.
     */
    private fun parseSvg(): SVG? {
        var result: SVG? = null
        var fis: InputStream? = null
        try {
            val filePath: String = PaintFileService.getPaintSVGFile(itemId).path
            val file = File(filePath)
            fis = FileInputStream(file)
            val dis = DecryptInputStream(fis)
            val bos = ByteArrayOutputStream()
            val buf = ByteArray(1024)
            var len = 0
            while (dis.read(buf).also { len = it } != -1) {
                bos.write(buf, 0, len)
            }
            val byts = bos.toByteArray()
            result = SVG.getFromInputStream(ByteArrayInputStream(byts))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fis != null) {
                fis.close()
            }
        }
        return result
    }

    private fun onSaveClick() {
        LogEventUtils.logEvent("game_over_click_save")
        saveBitmap()
    }

    private fun saveBitmap() {
        val shareFile = PaintFileService.getShareFile(itemId)
        // BitmapFactory.decodeFile returns null when the share file is missing or cannot be
        // decoded, and its result goes straight to the gallery save.
        val bitmap = BitmapFactory.decodeFile(shareFile.path)
        val isSuccess = BitmapService.saveBitmapToGallery(itemId, bitmap)
        if (isSuccess) {
            val success = getString(R.string.paint_finish_save_toast_success)
            ToastUtils.showToast(success)
        } else {
            val failed = getString(R.string.paint_finish_save_toast_fail)
            ToastUtils.showToast(failed)
        }
    }

    /**
     * Parses the picture off the main thread, then replays the regions in the order they were
     * painted, as carried by the work item.
     */
    private fun parseData() {
        // Without paintData there is nothing to replay, so parsing is skipped.
        val paintData = itemData?.paintData ?: return
        MainScope().launch {
            val result = async2 { parseSvg() }
            // The isFinishing check drops the result if the activity was closed while the SVG was
            // being parsed.
            if (result is Result.Success && !isFinishing) {
                findViewById<SVGReplayView>(R.id.svg_replay_view).playSVG(result.data, paintData)
            }
        }
    }

    companion object {
        private const val TAG = "PaintFinishTAG"
        private const val INTENT_KEY_DATA_ITEM = "data_item"

        /**
         * The item is sent as a Serializable extra under the same key that initParam reads back.
         */
        fun start(context: Context, paintWorkItem: PaintWorkItem) {
            InLog.d(TAG, "PaintFinishActivity  -->  paintWorkItem = $paintWorkItem")
            val intent = Intent(context, PaintFinishActivity::class.java)
            intent.putExtra(INTENT_KEY_DATA_ITEM, paintWorkItem)
            context.startActivity(intent)
        }
    }
}
