/*
 * Immutable response holder pairing an int named remaining with a list of EntertainmentItem; @Keep
 * stops code shrinking from removing or renaming the class and its members.
 */
package com.belmerix.launcher3.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EntertainmentFeedsResponse {
    private final int remaining;
    private final List<EntertainmentItem> items;

    public EntertainmentFeedsResponse(int remaining, List<EntertainmentItem> items) {
        this.remaining = remaining;
        this.items = items;
    }

    public List<EntertainmentItem> getItems() {
        return items;
    }

    public int getRemaining() {
        return remaining;
    }
}
