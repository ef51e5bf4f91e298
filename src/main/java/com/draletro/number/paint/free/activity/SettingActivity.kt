/*
 * Settings screen that shows an interstitial and a native ad through an AdvertisingUtils kept in
 * AppConfig, opens the privacy and user agreement screens, and displays the app version. The ad
 * helper is created here only if AppConfig has none, so it is shared across visits; onDestroy asks
 * it for another native ad load.
 */
package com.draletro.number.paint.free.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseActivity2
import com.draletro.number.paint.free.utils.AdvertisingUtils
import com.draletro.number.paint.free.utils.AppConfig
import com.draletro.number.paint.free.utils.AppUtils
import com.draletro.number.paint.free.viewmodel.BaseViewModel2

class SettingActivity : BaseActivity2<BaseViewModel2>() {
    override fun initData() {
    }

    /**
     * Points at the same instance as AppConfig.advertisingUtils, not a private copy.
     */
    var advertisingUtils: AdvertisingUtils? = null
    override fun initView() {
        // Creates the helper only on first need; later entries into this screen reuse the existing
        // one.
        if(AppConfig.advertisingUtils == null){
            AppConfig.advertisingUtils = AdvertisingUtils()
        }
        advertisingUtils = AppConfig.advertisingUtils
        advertisingUtils?.showInterstitial(this, null)
        advertisingUtils?.showNativeAd_300_250(this, findViewById<FrameLayout>(R.id.setting_advertising))
        findViewById<ImageView>(R.id.base_back).setImageResource(R.drawable.icon_base_back)
        findViewById<ImageView>(R.id.base_back).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.privacy).setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.server).setOnClickListener {
            startActivity(Intent(this, UserAgreementActivity::class.java))
        }
        findViewById<TextView>(R.id.versionName).text =
            AppUtils.getAppVersionName(this)
        findViewById<TextView>(R.id.base_title).text ="Setting"
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_setting
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Light status bar icons for this screen's header.
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy() while the activity is still valid, passing no container.
        advertisingUtils?.loadNativeAd_300_250(this,null)
        super.onDestroy()
    }
}
