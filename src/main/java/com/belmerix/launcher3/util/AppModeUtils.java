package com.belmerix.launcher3.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Launcher mode offers the app as a home screen (the manifest's HOME entry); application mode
 * turns that entry off and leaves only the plain launcher icon.
 */
public final class AppModeUtils {
    private static final String HOME_ENTRY = "com.belmerix.launcher3.HomeEntry";

    private AppModeUtils() {
    }

    private static ComponentName homeEntry(Context context) {
        return new ComponentName(context.getPackageName(), HOME_ENTRY);
    }

    public static boolean isStandAloneMode(Context context) {
        return context.getPackageManager().getComponentEnabledSetting(homeEntry(context))
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    public static void convertToApplication(Context context) {
        setHomeEntry(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    public static void convertToLauncher(Context context) {
        setHomeEntry(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    private static void setHomeEntry(Context context, int state) {
        context.getPackageManager().setComponentEnabledSetting(homeEntry(context), state, PackageManager.DONT_KILL_APP);
    }
}
