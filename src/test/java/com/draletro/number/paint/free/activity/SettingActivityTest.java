/*
 * Robolectric test of the settings screen. It shows the version name, and each of two rows starts
 * its page activity. That page loads a fixed URL into a WebView behind a progress dialog, which is
 * dismissed once the page reports it has finished.
 */
package com.draletro.number.paint.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.draletro.number.paint.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: version name, and each row opens its page behind the progress dialog until it finishes. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void rowsOpenPagesBehindProgressDialog() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.5", ((TextView) setting.findViewById(R.id.versionName)).getText().toString());
        openPage(setting, R.id.privacy, PrivacyActivity.class, R.id.privacy_webView, "https://www.privacy-site.example/privacypolicy.html");
        openPage(setting, R.id.server, UserAgreementActivity.class, R.id.user_agreement_webView, "https://www.studio.example/term.html");
    }

    /**
     * Builds the page from the intent the row started, so the row's extras are exercised.
     * Robolectric's WebView loads nothing, so onPageFinished is invoked directly on the page's
     * WebViewClient, and the latest dialog shown is taken as the progress one.
     */
    private void openPage(SettingActivity setting, int row, Class<? extends Activity> pageClass, int webViewId, String url) {
        setting.findViewById(row).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(pageClass.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(pageClass, intent).setup().get();
        WebView webView = page.findViewById(webViewId);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertFalse(progress.isShowing());
    }
}
