package com.belmerix.launcher3.config;

import android.content.Context;

import com.home.entertainment.gossip.R;

import app.feeds.Preferences;

/**
 * Values the server may set for this install; until it does, the app's own defaults apply.
 */
public final class LauncherServerValues {
    public static final String KEY_STAND_ALONE_ALLOWED = "server.stand_alone_allowed";

    private LauncherServerValues() {
    }

    /** Whether the user may turn the launcher into a plain app. */
    public static boolean isStandAloneAllowed(Context context) {
        return Preferences.getInstance(context).getBoolean(KEY_STAND_ALONE_ALLOWED,
                context.getResources().getBoolean(R.bool.stand_alone_allowed));
    }
}
