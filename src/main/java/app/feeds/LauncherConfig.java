package app.feeds;

import android.content.Context;

import com.home.entertainment.gossip.R;

/**
 * Where the app's web services live: the string resource server_url, which the preference
 * "launcher.server_url" overrides.
 */
public class LauncherConfig {
    public static final String PREF_SERVER_URL = "launcher.server_url";

    private final Context context;

    private LauncherConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LauncherConfig get(Context context) {
        return new LauncherConfig(context);
    }

    public String getServerUrl() {
        return Preferences.getInstance(context).getString(PREF_SERVER_URL, context.getString(R.string.server_url));
    }
}
