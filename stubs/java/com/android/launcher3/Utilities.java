// Stand-in for Launcher3's Utilities (the Launcher3 host program is not here): only the members
// this project calls.
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import java.util.Arrays;
import java.util.Locale;

public final class Utilities {
    /** Makers whose phones keep a launcher from being the default home app. */
    public static final boolean IS_CN_MANUFACTURER = Arrays.asList("xiaomi", "huawei", "oppo", "vivo", "meizu")
            .contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));

    private Utilities() {
    }

    public static int pxFromDp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Starts this app's home screen again in a new task. */
    public static void forceRestartLauncher(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
