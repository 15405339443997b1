/*
 * Opens the server's video page in the web view screen inherited from WebViewDialogActivity and
 * gives it its own title.
 */
package com.belmerix.launcher3.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belmerix.launcher3.dialogs.WebViewDialogActivity;
import com.home.entertainment.gossip.R;

import app.feeds.LauncherConfig;

/**
 * The server's video news page.
 */
public class VideoNewsActivity extends WebViewDialogActivity {

    public static void start(Context context) {
        // The URL is the configured server URL with "/videos" appended. It goes under the "url"
        // extra that the base class loads.
        context.startActivity(new Intent(context, VideoNewsActivity.class)
                .putExtra("url", LauncherConfig.get(context).getServerUrl() + "/videos"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has installed the toolbar as the action bar, so the toolbar
        // shows this title.
        setTitle(R.string.title_video_news);
    }
}
