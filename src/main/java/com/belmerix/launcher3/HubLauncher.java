package com.belmerix.launcher3;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.launcher3.Launcher;
import com.belmerix.launcher3.custom.CustomContentView;
import com.home.entertainment.gossip.R;

import app.feeds.Preferences;

/**
 * The home screen: shows the feed panel while custom content is enabled, and runs the pending
 * post-load action once the launcher has loaded.
 */
public class HubLauncher extends Launcher {
    private CustomContentView customContentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        if (Preferences.getInstance(this).getBoolean("launcher.custom_content_enabled", true)) {
            customContentView = new CustomContentView(this);
            ViewGroup panel = findViewById(R.id.custom_content_panel);
            panel.addView(customContentView);
            ViewCompat.setOnApplyWindowInsetsListener(panel, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                customContentView.setInsets(new Rect(bars.left, bars.top, bars.right, bars.bottom));
                return insets;
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customContentView != null) {
            customContentView.onShow(true);
        }
    }

    /**
     * What to open once the launcher has loaded; null when nothing is pending.
     */
    protected Runnable getPostLoadAction() {
        return null;
    }

    @Override
    protected void onLauncherLoaded() {
        Runnable action = getPostLoadAction();
        if (action != null) {
            action.run();
        }
    }
}
