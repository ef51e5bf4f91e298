/*
 * Displays the terms page in a WebView while a loading dialog from the base class is shown.
 * initView shows the dialog, installs a WebViewClient whose onPageFinished dismisses it,
 * configures the WebView settings and then loads the page.
 */
package com.draletro.number.paint.free.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.draletro.number.paint.free.R
import com.draletro.number.paint.free.base.BaseActivity2
import com.draletro.number.paint.free.viewmodel.BaseViewModel2

class UserAgreementActivity : BaseActivity2<BaseViewModel2>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_user_agreement
    }

    override fun initView() {
        showProgress()
        // The client is set before loadUrl, so the finish callback is in place for the first load.
        findViewById<WebView>(R.id.user_agreement_webView).webViewClient = object : WebViewClient(){

            override fun onPageFinished(view: WebView, url: String) {
                dismissProgress()
                super.onPageFinished(view, url)
            }
        }

        val webSettings = findViewById<WebView>(R.id.user_agreement_webView).settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.allowFileAccess = false
        webSettings.saveFormData = false
        webSettings.domStorageEnabled = true

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // Only this second assignment takes effect; SINGLE_COLUMN replaces NARROW_COLUMNS.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        findViewById<WebView>(R.id.user_agreement_webView).loadUrl("https://www.studio.example/term.html")
    }

    override fun initData() {

    }

}
