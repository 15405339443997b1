/*
 * Provides an abstract Hilt-injected base activity that logs consent state and starts Bootstrap on
 * create, then checks the notification-listener setting once creation has finished. A coroutine on
 * the lifecycle scope reads the secure setting on a background dispatcher with a two-second limit.
 * If any enabled listener from this app's own package is not NotificationListener, it shows a
 * non-cancelable dialog and logs an analytics event that includes the offending names. Closing
 * that dialog finishes the activity and removes its task. Subclasses can also call the Play
 * Services check and the notification-permission prompt.
 */
package com.belmerix.launcher3.util

import android.app.Dialog
import android.content.ComponentName
import android.content.ContentResolver
import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.Analytics
import app.Bootstrap
import app.ConsentManager
import app.feeds.Logger
import app.NotificationPermission
import com.android.launcher3.notification.NotificationListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.home.entertainment.gossip.R
import com.belmerix.launcher3.config.LauncherServerValues
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

@AndroidEntryPoint
abstract class HubActivity : BaseActivity() {

    @Inject
    lateinit var consentManager: ConsentManager
    @Inject
    lateinit var notificationPermission: NotificationPermission

    /**
     * Does nothing when Play Services reports SUCCESS. An unavailable result is always logged, but
     * a dialog appears only if the error is user-resolvable and getErrorDialog returns a dialog.
     */
    fun checkGoogleApiAvailability() {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(this)
        if (result != ConnectionResult.SUCCESS) {
            Logger.log("onStart: Google Play Services is unavailable")
            if (availability.isUserResolvableError(result)) {
                val errorDialog: Dialog? = availability.getErrorDialog(this, result, REQ_PLAY_SERVICES)
                errorDialog?.show()
            }
        }
    }

    fun getTermsOfService(): Uri {
        return Uri.Builder()
                .scheme(ContentResolver.SCHEME_FILE)
                .encodedAuthority("/android_asset")
                .appendPath("tos.html")
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.log("onCreate: needs consent = [${consentManager.needsConsent()}]")
        Bootstrap.start(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Launching on lifecycleScope ties the check to this activity, so the coroutine is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch { checkOfficialSoftware() }
    }

    open fun promptForNotificationPermission() {
        // The prompt interval comes from server-provided launcher values and is handed to
        // NotificationPermission unchanged.
        val promptIntervalHours = LauncherServerValues.getNotificationPermPromptIntervalHours(this)
        notificationPermission.promptAfter(promptIntervalHours)
    }

    // Returns the colon-separated enabled listeners of this package other than NotificationListener,
    // or null if they could not be read.
    private suspend fun checkEnabledNotificationListeners() =
            withContext(Dispatchers.Default) {
                try {
                    val buff = StringBuilder()
                    val flat = Settings.Secure.getString(contentResolver,
                            "enabled_notification_listeners")
                    // A null or empty setting skips the loop and yields an empty string, which the
                    // caller treats as nothing found.
                    if (!flat.isNullOrEmpty()) {
                        val names = flat.split(":")
                        for (name in names) {
                            // Malformed entries make unflattenFromString return null and are
                            // skipped.
                            val cn = ComponentName.unflattenFromString(name)
                            // Example: in package com.x, the entries
                            // "com.x/com.android.launcher3.notification.NotificationListener:com.x/.Other"
                            // produce "com.x/.Other". The short form drops the package prefix from
                            // the class name.
                            if (cn != null && packageName == cn.packageName &&
                                    NotificationListener::class.java.name != cn.className) {
                                if (buff.isNotEmpty()) {
                                    buff.append(":")
                                }
                                buff.append(cn.flattenToShortString())
                            }
                        }
                    }
                    buff.toString()
                } catch (e: Throwable) {
                    null
                }
            }

    private suspend fun checkOfficialSoftware() {
        withContext(Dispatchers.Main) {
            // The limit is 2000 ms. If it is exceeded, withTimeout throws
            // TimeoutCancellationException, which cancels the launched coroutine, so no dialog or
            // event follows.
            val key = withTimeout(2.seconds.inWholeMilliseconds) {
                checkEnabledNotificationListeners()
            }
            // Both outcomes, null from a failed read and an empty string, skip the dialog and the
            // event.
            if (!key.isNullOrEmpty()) {
                UnofficialSoftwareDialog.show(supportFragmentManager)
                Analytics.logEvent(this@HubActivity, "unofficial_software",
                        mapOf("reason" to REASON_UNRECOGNIZED_LISTENER, "key" to key))
            }
        }
    }

    class UnofficialSoftwareDialog : DialogFragment() {
        companion object {
            fun show(fm: FragmentManager): UnofficialSoftwareDialog {
                // Reuses a fragment already added under the class-name tag, so repeated checks do
                // not stack dialogs.
                return (fm.findFragmentByTag(UnofficialSoftwareDialog::class.java.simpleName)
                            as UnofficialSoftwareDialog?).let {
                    if (it != null && it.isAdded) it else {
                        UnofficialSoftwareDialog().apply {
                            show(fm, UnofficialSoftwareDialog::class.java.simpleName)
                        }
                    }
                }
            }
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.dialog_title_unofficial_software)
                    .setMessage(R.string.dialog_message_unofficial_software)
                    .setPositiveButton(R.string.notices_close) { di, _ -> di.dismiss() }
                    .create()
            // With cancelling disabled, back presses and outside touches cannot close the dialog,
            // leaving the positive button as the only way out.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnShowListener {
                // The colour is applied in the show listener because getButton returns null until
                // the dialog has been shown.
                tintPositiveButton(it)
            }
            return dialog
        }

        // DialogFragment sets itself as the dialog's dismiss listener, so dismissal arrives here.
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Every dismissal, including the close button, ends the task, so the user cannot
            // continue past this dialog.
            finishTaskOnDismiss()
        }

        private fun tintPositiveButton(di: DialogInterface) {
            (di as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).apply {
                setTextColor(Color.RED)
            }
        }

        private fun finishTaskOnDismiss() {
            requireActivity().finishAndRemoveTask()
        }
    }

    companion object {
        /**
         * The request code passed to getErrorDialog for the Play Services resolution.
         */
        private const val REQ_PLAY_SERVICES = 999

        // Analytics
        const val REASON_SIGNATURE_MISMATCH = "signature_mismatch"
        const val REASON_UNRECOGNIZED_LISTENER = "unrecognized_listener"

        const val TAG_APP_RATING = "app_rating"
    }
}
