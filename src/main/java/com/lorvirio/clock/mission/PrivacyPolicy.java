/*
 * Shows a web page in a WebView, with a spinner that is visible while any page loads and hidden
 * when it finishes.
 */
package com.lorvirio.clock.mission;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        final WebView webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // The circular drawable replaces the default indeterminate animation.
        Drawable progressBarDrawable = getResources().getDrawable(R.drawable.circular_progress_bar);
        progressBar.setIndeterminateDrawable(progressBarDrawable);
        progressBar.setVisibility(View.VISIBLE);

        // JavaScript is on, built-in zoom is enabled, and wide viewport with overview mode lays
        // the page out at full width, zoomed out to fit.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link opens in this same WebView; returning true stops the system from
                // handling it, and the spinner shows again until onPageFinished hides it.
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);

                return true;
            }
        });
        webView.loadUrl("https://www.policy-site.example/extras/privacy-policy.html");
    }
}
