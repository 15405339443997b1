package com.belmerix.launcher3.util

import android.content.Context

class DefaultLauncherHelper {
    companion object {
        /** Forgets this app as the user's chosen home screen, so the system asks again. */
        fun clearDefaultLauncher(context: Context) {
            context.packageManager.clearPackagePreferredActivities(context.packageName)
        }
    }
}
