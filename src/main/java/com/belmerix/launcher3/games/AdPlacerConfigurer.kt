package com.belmerix.launcher3.games

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

/**
 * The first ad goes at position 1, then every 6 items, with at most 16 ads and 2 preloaded.
 */
class AdPlacerConfigurer private constructor() : (MaxAdPlacerSettings) -> Unit {
    override fun invoke(platform: MaxAdPlacerSettings) {
        platform.addFixedPosition(1)
        platform.repeatingInterval = 6
        platform.maxPreloadedAdCount = 2
        platform.maxAdCount = 16
    }

    companion object {
        val instance: AdPlacerConfigurer = AdPlacerConfigurer()
    }
}
