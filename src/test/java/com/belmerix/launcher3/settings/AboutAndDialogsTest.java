/*
 * Robolectric tests for the about settings screen and the two progress dialog fragments. Each test
 * starts a resumed Host, attaches a fresh AboutSettingsFragment through about() where needed,
 * clicks rows or calls change listeners, and reads the newest dialog through latestDialog(), which
 * idles the main looper first so posted work runs. The app mode, the Preferences singleton and
 * Robolectric's latest-dialog record outlive any one fragment, so later steps in a test depend on
 * earlier ones.
 */
package com.belmerix.launcher3.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestHost.eventLogged;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.belmerix.launcher3.EntertainmentHubLauncher;
import com.belmerix.launcher3.config.LauncherServerValues;
import com.belmerix.launcher3.dialogs.ProgressAlertDialog;
import com.belmerix.launcher3.dialogs.ProgressDialogFragment;
import com.belmerix.launcher3.dialogs.WebViewDialogActivity;
import com.belmerix.launcher3.util.AppModeUtils;
import com.home.entertainment.gossip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import app.feeds.Preferences;
import app.feeds.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutAndDialogsTest {

    /** Hosts a fragment the way an app screen would. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate because AppCompat builds the window decor
            // from the current theme during onCreate.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is returned so a
     * test can later recreate the activity.
     */
    private static ActivityController<Host> host() {
        return Robolectric.buildActivity(Host.class).setup();
    }

    private static AboutSettingsFragment about(Host host) {
        // commitNow runs the transaction synchronously, so findPreference works on the next line;
        // replacing android.R.id.content means a second call swaps in a fresh fragment that reads
        // the current mode and flags again.
        AboutSettingsFragment fragment = AboutSettingsFragment.createInstance();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static AlertDialog latestDialog() {
        // Idling first lets a dialog whose show() was posted reach ShadowDialog; the cast throws
        // ClassCastException if the newest dialog is not an androidx AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // getButton only yields a button once the dialog is showing; the idle afterwards runs
        // whatever the click posts before the caller asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Round trip: confirming convert-to-application enters stand-alone mode and removes this
     * package's home entry, confirming convert-to-launcher restores it, and each fresh fragment
     * shows only the row for the other direction.
     */
    @Test
    public void convertRowsFollowTheAppModeAndConvertOnConfirm() {
        Host host = host().get();
        AboutSettingsFragment fragment = about(host);
        Preference toApp = fragment.findPreference("pref_convertToApplication");
        assertTrue(toApp.isVisible());
        assertFalse(fragment.findPreference("pref_convertToLauncher").isVisible());
        assertEquals("1.0", fragment.findPreference("about_app_version").getSummary().toString());

        toApp.performClick();
        AlertDialog confirm = latestDialog();
        assertTrue(confirm.isShowing());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppModeUtils.isStandAloneMode(host));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(host.getPackageName());
        // An empty HOME query limited to this package shows the home entry is disabled in
        // stand-alone mode.
        assertTrue(host.getPackageManager().queryIntentActivities(home, 0).isEmpty());

        AboutSettingsFragment again = about(host);
        assertFalse(again.findPreference("pref_convertToApplication").isVisible());
        Preference toLauncher = again.findPreference("pref_convertToLauncher");
        assertTrue(toLauncher.isVisible());
        toLauncher.performClick();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppModeUtils.isStandAloneMode(host));
        // targetActivity is set only for an activity-alias, so the restored home entry is an alias
        // pointing at EntertainmentHubLauncher.
        assertEquals(EntertainmentHubLauncher.class.getName(),
                host.getPackageManager().queryIntentActivities(home, 0).get(0).activityInfo.targetActivity);

        // The host is back in launcher mode here, so the hidden convert-to-application row comes
        // from this flag, not from the mode.
        Preferences.getInstance(host).putBoolean(LauncherServerValues.KEY_STAND_ALONE_ALLOWED, false);
        AboutSettingsFragment notAllowed = about(host);
        assertFalse(notAllowed.findPreference("pref_convertToApplication").isVisible());
        assertFalse(notAllowed.findPreference("pref_convertToLauncher").isVisible());
    }

    /**
     * For each of three opt-out switches: turning off asks first (positive keeps it on, negative
     * opts out and stores false), while turning on shows no dialog and stores true at once.
     */
    @Test
    public void optOutsTurnOnAtOnceAndAskBeforeTurningOff() {
        Host host = host().get();
        AboutSettingsFragment fragment = about(host);
        Preferences prefs = Preferences.getInstance(host);
        for (String key : new String[]{"pref_analyticsEnabled", "pref_personalizedAdsEnabled", "pref_sellPersonalInfo"}) {
            SwitchPreference preference = fragment.findPreference(key);
            assertTrue(key, preference.isChecked());

            // The listener returns false so the switch does not flip by itself; the test expects
            // only the dialog's answer to change it.
            assertFalse(preference.callChangeListener(false));
            press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
            assertTrue(key + " kept", preference.isChecked());

            preference.callChangeListener(false);
            press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
            assertFalse(key + " opted out", preference.isChecked());
            assertFalse(prefs.getBoolean(key, true));

            // Clearing the dialog record is what lets the null check below prove that turning on
            // showed no dialog.
            ShadowDialog.reset();
            preference.callChangeListener(true);
            assertTrue(key + " back on", preference.isChecked());
            assertTrue(prefs.getBoolean(key, false));
            assertEquals(null, ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void termsOpenThePrivacyPageAndLicencesShowTheNotices() {
        Host host = host().get();
        AboutSettingsFragment fragment = about(host);
        fragment.findPreference("about_terms_of_service").performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        // With Robolectric's default of not checking whether anything can handle an intent, the
        // page opens as a chooser wrapping a view intent for the privacy URL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(host.getString(R.string.privacy_policy_url), view.getDataString());
        // eventLogged looks under the Analytics log tag for a leave_app line containing this
        // reason.
        assertTrue(eventLogged("leave_app", "reason=view_tos"));

        // With activity checks on, starting an intent that no installed activity handles throws,
        // as with no browser; the test expects the fragment then to open WebViewDialogActivity.
        shadowOf(host.getApplication()).checkActivities(true);
        fragment.findPreference("about_terms_of_service").performClick();
        Intent inApp = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewDialogActivity.class.getName(), inApp.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the page is built by hand
        // from the captured intent to read what its WebView loaded.
        WebViewDialogActivity page = Robolectric.buildActivity(WebViewDialogActivity.class, inApp).setup().get();
        assertEquals(host.getString(R.string.privacy_policy_url),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        fragment.findPreference("about_open_source_software").performClick();
        Dialog notices = latestDialog();
        assertTrue(notices.isShowing());
        WebView webView = findWebView(notices.getWindow().getDecorView());
        // The notices arrive as an HTML string loaded with a base URL, so the check reads that
        // data, not a loaded URL.
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("jsoup"));
        assertTrue(html.contains("Glide"));
    }

    /**
     * Depth-first search returning the first WebView in child order, or null when the tree holds
     * none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void progressDialogsShowTheirMessageAndCannotBeCancelledByATouch() {
        Host host = host().get();
        // ProgressAlertDialog shows a platform ProgressDialog read through its shadow;
        // ProgressDialogFragment inflates its own layout, so its message is read from
        // message_text.
        ProgressAlertDialog.newInstance("Loading games").show(host.getSupportFragmentManager(), "alert");
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog alert = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Loading games", shadowOf(alert).getMessage().toString());
        assertFalse(shadowOf(alert).isCancelableOnTouchOutside());

        AtomicInteger cancels = new AtomicInteger();
        ProgressDialogFragment.newInstance("Saving", true, dialog -> cancels.incrementAndGet())
                .show(host.getSupportFragmentManager(), ProgressDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dark = ShadowDialog.getLatestDialog();
        assertEquals("Saving", ((TextView) dark.findViewById(R.id.message_text)).getText().toString());
        assertFalse(shadowOf(dark).isCancelableOnTouchOutside());
        // cancel(), unlike dismiss(), fires the cancel listener given to newInstance; after the
        // idle the count shows it ran exactly once.
        dark.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancels.get());
    }

    @Test
    public void progressFragmentDefaultsAndKeepsItsListenerOverARotation() {
        ActivityController<Host> controller = host();
        AtomicInteger cancels = new AtomicInteger();
        ProgressDialogFragment fragment = ProgressDialogFragment.newInstance("Working", false, dialog -> cancels.incrementAndGet());
        fragment.show(controller.get().getSupportFragmentManager(), ProgressDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        // Text colour of an instance made with false, kept as the reference for the defaults
        // checked below.
        int lightText = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_text)).getCurrentTextColor();

        // recreate() rebuilds the activity as a rotation would; getting back the same fragment
        // instance is what lets the listener passed in code still fire.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment retained = (DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ProgressDialogFragment.TAG);
        assertSame(fragment, retained);
        retained.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancels.get());

        // Built with the plain constructor and no arguments, the fragment falls back to
        // R.string.progress_message and the same text colour as the false instance.
        ProgressDialogFragment bare = new ProgressDialogFragment();
        bare.show(controller.get().getSupportFragmentManager(), "bare");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.progress_message),
                ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        assertEquals(lightText, ((TextView) dialog.findViewById(R.id.message_text)).getCurrentTextColor());

        ProgressDialogFragment.newInstanceWithTheme("Dark", true).show(controller.get().getSupportFragmentManager(), "dark");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dark = ShadowDialog.getLatestDialog();
        // The dark instance's text colour must match textColorPrimary resolved from the dialog's
        // own themed context and differ from the light reference.
        assertEquals("the dark style's text colour", ThemeUtils.resolveColor(dark.getContext(), android.R.attr.textColorPrimary),
                ((TextView) dark.findViewById(R.id.message_text)).getCurrentTextColor());
        assertNotEquals(lightText, ((TextView) dark.findViewById(R.id.message_text)).getCurrentTextColor());
    }
}
