package support

import android.app.PendingIntent
import android.os.Build

object PendingIntentFlags {
    /** Updates an existing intent's extras; immutable where the platform asks for it. */
    fun defaultFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
