// Stand-in for Launcher3's Utilities (the Launcher3 host program is not here): only the members
// this project calls.
package com.android.launcher3;

import android.content.res.Resources;

public final class Utilities {
    private Utilities() {
    }

    public static int pxFromDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
