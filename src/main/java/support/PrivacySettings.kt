package support

import android.content.Context
import app.feeds.Preferences
import com.applovin.sdk.AppLovinPrivacySettings

/**
 * The user's ad privacy choices, kept and handed to the ad SDK.
 */
object PrivacySettings {
    private const val KEY_PERSONALIZED_ADS = "privacy.personalized_ads"
    private const val KEY_SELL_PERSONAL_INFO = "privacy.sell_personal_info"

    fun setPersonalizedAdsEnabled(context: Context, enabled: Boolean) {
        Preferences.getInstance(context).putBoolean(KEY_PERSONALIZED_ADS, enabled)
        AppLovinPrivacySettings.setHasUserConsent(enabled, context)
    }

    fun setSellPersonalInfoEnabled(context: Context, enabled: Boolean) {
        Preferences.getInstance(context).putBoolean(KEY_SELL_PERSONAL_INFO, enabled)
        AppLovinPrivacySettings.setDoNotSell(!enabled, context)
    }
}
