package com.belmerix.launcher3.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.home.entertainment.gossip.R;

import app.feeds.LauncherConfig;
import app.feeds.ThemedActivity;

/**
 * The server's video news page.
 */
public class VideoNewsActivity extends ThemedActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoNewsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_video_news);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(LauncherConfig.get(this).getServerUrl() + "/videos");
    }

    @Override
    public String getScreenName() {
        return "video_news";
    }
}
