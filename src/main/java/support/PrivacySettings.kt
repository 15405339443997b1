package support

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings

/**
 * The user's ad privacy choices, handed to the ad SDK.
 */
object PrivacySettings {
    fun setPersonalizedAdsEnabled(context: Context, enabled: Boolean) {
        AppLovinPrivacySettings.setHasUserConsent(enabled, context)
    }

    fun setSellPersonalInfoEnabled(context: Context, enabled: Boolean) {
        AppLovinPrivacySettings.setDoNotSell(!enabled, context)
    }
}
