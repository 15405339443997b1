// Stand-in for the ad module's interstitial screen (ad services are not rebuilt here): a load is
// recorded as in flight for its screen, and no ad ever arrives, so none is ever shown.
package com.belmerix.ads.ui;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class InterstitialActivity {
    private static final Set<String> loading = new HashSet<>();

    private InterstitialActivity() {
    }

    public static synchronized boolean isLoaded(String screenName) {
        return false;
    }

    public static synchronized boolean isLoading(String screenName) {
        return loading.contains(screenName);
    }

    public static synchronized void loadAd(Activity activity, String placement, String screenName, Runnable onLoaded) {
        loading.add(screenName);
    }

    public static void showAd(Activity activity) {
    }
}
