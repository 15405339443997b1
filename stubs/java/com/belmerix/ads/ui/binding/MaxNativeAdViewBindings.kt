// Stand-in for the ad module's native ad view bindings (ad services are not rebuilt here): names
// the layout an ad row would use; no ad row is ever shown.
package com.belmerix.ads.ui.binding

class MaxNativeAdViewBindings private constructor(val size: String) {
    class Medium {
        fun build() = MaxNativeAdViewBindings("medium")
    }
}
