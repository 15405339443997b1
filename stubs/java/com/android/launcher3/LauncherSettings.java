// Stand-in for Launcher3's LauncherSettings (the Launcher3 host program is not here): the content
// URIs of the stand-in LauncherProvider's two tables.
package com.android.launcher3;

import android.net.Uri;

public final class LauncherSettings {
    public static final String AUTHORITY = "com.home.entertainment.gossip.settings";

    private LauncherSettings() {
    }

    public static final class Favorites {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");
    }

    public static final class WorkspaceScreens {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/workspaceScreens");
    }
}
