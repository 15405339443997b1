// Stand-in for the AppLovin SDK's ad placer settings (ad services are not rebuilt here): holds
// where ads would go.
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Set;
import java.util.TreeSet;

/**
 * The AppLovin class is built with an ad unit id; this stub takes none and only holds the values.
 */
public class MaxAdPlacerSettings {
    private final Set<Integer> fixedPositions = new TreeSet<>();
    private int repeatingInterval;
    private int maxPreloadedAdCount;
    private int maxAdCount;

    public void addFixedPosition(int position) {
        fixedPositions.add(position);
    }

    public int getRepeatingInterval() {
        return repeatingInterval;
    }

    public void setRepeatingInterval(int repeatingInterval) {
        this.repeatingInterval = repeatingInterval;
    }

    public int getMaxPreloadedAdCount() {
        return maxPreloadedAdCount;
    }

    public void setMaxPreloadedAdCount(int maxPreloadedAdCount) {
        this.maxPreloadedAdCount = maxPreloadedAdCount;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }

    public void setMaxAdCount(int maxAdCount) {
        this.maxAdCount = maxAdCount;
    }
}
