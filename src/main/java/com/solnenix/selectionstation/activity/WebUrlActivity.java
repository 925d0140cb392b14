/*
 * Shows the page named by the "Url" extra in a WebView with JavaScript on.
 */
package com.solnenix.selectionstation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnenix.selectionstation.R;

/**
 * Shows the page given in the "Url" extra (the customer-service page).
 */
public class WebUrlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url);
        WebView webView = findViewById(R.id.web_url_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("Url"));
    }
}
