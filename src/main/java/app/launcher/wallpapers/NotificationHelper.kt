package app.launcher.wallpapers

/**
 * Utility object for managing notifications.
 */
object NotificationHelper {
    /**
     * Cancels a specific notification.
     */
    @JvmStatic
    fun cancelNotification(id: Int) {
        // JvmStatic lets Java callers skip INSTANCE.
        NotificationStore.cancel(id)
    }
}
