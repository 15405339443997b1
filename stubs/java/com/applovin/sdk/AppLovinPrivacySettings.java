// Stand-in for the AppLovin SDK's privacy settings (ad services are not rebuilt here): takes the
// user's consent and do-not-sell choices; no ad is ever requested with them.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static boolean hasUserConsent;
    private static boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static void setDoNotSell(boolean doNotSellChoice, Context context) {
        doNotSell = doNotSellChoice;
    }
}
