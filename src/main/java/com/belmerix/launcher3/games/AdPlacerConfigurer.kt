/*
 * Configures a MaxAdPlacerSettings with the first ad at position 1, a repeat interval of 6, at
 * most 2 preloaded and 16 total ads, and provides one shared instance.
 */
package com.belmerix.launcher3.games

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

class AdPlacerConfigurer private constructor() : (MaxAdPlacerSettings) -> Unit {
    override fun invoke(settings: MaxAdPlacerSettings) {
        settings.addFixedPosition(1)
        settings.repeatingInterval = 6
        settings.maxPreloadedAdCount = 2
        settings.maxAdCount = 16
    }

    companion object {
        val instance: AdPlacerConfigurer = AdPlacerConfigurer()
    }
}
