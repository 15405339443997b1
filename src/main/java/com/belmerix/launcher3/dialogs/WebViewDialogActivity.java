/*
 * Loads the URL from the "url" intent extra into a web view under a toolbar. The toolbar's up
 * arrow finishes the activity. A plain WebViewClient is set, so links the page follows load in
 * this view instead of being handed to another app. Subclasses such as VideoNewsActivity reuse the
 * screen by putting their own URL in the extra.
 */
package com.belmerix.launcher3.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.home.entertainment.gossip.R;

import app.feeds.ThemedActivity;

/**
 * Shows a web page inside the app, for links no other app opens.
 */
public class WebViewDialogActivity extends ThemedActivity {

    /**
     * This always targets this class; a subclass needs its own start to open itself.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebViewDialogActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Up closes the screen outright; it does not step back through the web view's history.
        toolbar.setNavigationOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
