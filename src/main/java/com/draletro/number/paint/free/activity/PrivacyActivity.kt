/*
 * Shows the privacy policy page in a WebView, covering the load with a progress indicator that is
 * dismissed when the page finishes.
 */
package com.draletro.number.paint.free.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseActivity2
import com.draletro.number.paint.free.viewmodel.BaseViewModel2

class PrivacyActivity : BaseActivity2<BaseViewModel2>() {
    override fun initData() {
    }

    override fun initView() {
        // Shown before the load starts; the client below closes it in onPageFinished.
        showProgress()
        findViewById<WebView>(R.id.privacy_webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                dismissProgress()
                super.onPageFinished(view, url)
            }
        }
        // JavaScript and DOM storage are on for the remote page, while file access and form data
        // saving are off.
        val webSettings = findViewById<WebView>(R.id.privacy_webView).settings
        webSettings.javaScriptEnabled = true
        // Wide viewport with overview mode fits the page width to the screen at first load.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.allowFileAccess = false
        webSettings.saveFormData = false
        webSettings.domStorageEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<WebView>(R.id.privacy_webView).loadUrl("https://www.privacy-site.example/privacypolicy.html")
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_privacy
    }
}
