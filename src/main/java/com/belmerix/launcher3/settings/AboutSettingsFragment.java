/*
 * Drives the About settings screen: it shows or hides the two app-mode conversion entries, wires
 * up the three privacy switches, and handles taps on the terms, licenses and conversion entries.
 * All three privacy switches follow one pattern. Their change listeners always return false, so
 * the framework never flips a switch itself. Turning a switch on applies the setting at once.
 * Turning it off only opens a confirmation dialog, whose opt-out button applies the change and
 * unchecks the switch by hand. Conversion taps are confirmed through a dialog before AppModeUtils
 * runs.
 */
package com.belmerix.launcher3.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.adjust.sdk.Adjust;
import com.android.launcher3.Utilities;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.home.entertainment.gossip.R;
import com.belmerix.launcher3.config.LauncherServerValues;
import com.belmerix.launcher3.dialogs.WebViewDialogActivity;
import com.belmerix.launcher3.util.AppModeUtils;

import de.psdev.licensesdialog.LicensesDialog;

import java.util.Collections;

import support.DialogUtils;
import app.feeds.Analytics;
import app.feeds.Logger;
import support.PrivacySettings;

public class AboutSettingsFragment extends BaseSettingsFragment {

    @Override
    @SuppressLint("ApplySharedPref")
    protected void initPreferences(Bundle savedInstanceState, String rootKey) {
        // Every key looked up below must exist in launcher_preferences_about. findPreference
        // returns null for a missing key, and the chained calls would then throw.
        boolean isStandAlone = AppModeUtils.isStandAloneMode(requireActivity());
        boolean standAloneAllowed = LauncherServerValues.isStandAloneAllowed(requireActivity());
        findPreference("pref_convertToApplication").setOnPreferenceClickListener(this);
        // The convert-to-application entry appears only in launcher mode and only when the server
        // value allows standalone mode. The convert-to-launcher entry appears only in standalone
        // mode, and only on devices not flagged IS_CN_MANUFACTURER.
        findPreference("pref_convertToApplication").setVisible(!isStandAlone && standAloneAllowed);
        findPreference("pref_convertToLauncher").setOnPreferenceClickListener(this);
        findPreference("pref_convertToLauncher").setVisible(isStandAlone && !Utilities.IS_CN_MANUFACTURER);

        SwitchPreference analyticsPreference = findPreference("pref_analyticsEnabled");
        // Each listener passes its switch to the handler, so the handler can set the checked state
        // later from a dialog callback.
        analyticsPreference.setOnPreferenceChangeListener((preference, newValue) -> onAnalyticsPreferenceChanged(analyticsPreference, preference, newValue));
        SwitchPreference personalizedAdsPreference = findPreference("pref_personalizedAdsEnabled");
        personalizedAdsPreference.setOnPreferenceChangeListener((preference, newValue) -> onPersonalizedAdsPreferenceChanged(personalizedAdsPreference, preference, newValue));
        SwitchPreference sellPersonalInfoPreference = findPreference("pref_sellPersonalInfo");
        sellPersonalInfoPreference.setOnPreferenceChangeListener((preference, newValue) -> onSellPersonalInfoPreferenceChanged(sellPersonalInfoPreference, preference, newValue));

        findPreference("about_terms_of_service").setOnPreferenceClickListener(this);
        findPreference("about_open_source_software").setOnPreferenceClickListener(this);
        // A failed package lookup is only logged, and the version entry keeps whatever summary the
        // XML gives it.
        try {
            PackageInfo packageInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
            findPreference("about_app_version").setSummary(packageInfo.versionName);
        } catch (Exception e) {
            Logger.e(e, "Unable to load my own package info");
        }
    }

    /**
     * Turning the switch on re-enables Firebase Analytics and Crashlytics collection, stores true
     * and checks the switch. Turning it off leaves everything to the dialog. Returning false in
     * both cases stops the framework from storing the new value itself.
     */
    private boolean onAnalyticsPreferenceChanged(SwitchPreference analyticsPreference, Preference preference, Object newValue) {
        boolean wantsAnalytics = (boolean) newValue;
        if (wantsAnalytics) {
            FirebaseAnalytics.getInstance(requireActivity()).setAnalyticsCollectionEnabled(true);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            preferences.edit().putBoolean("pref_analyticsEnabled", true).apply();
            analyticsPreference.setChecked(true);
        } else {
            // Only the negative button opts out. The positive button just closes the dialog, so
            // the switch stays checked.
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.dialog_title_analytics_opt_out)
                    .setMessage(R.string.dialog_message_analytics_opt_out)
                    .setPositiveButton(R.string.im_in, AboutSettingsFragment::dismissAnalyticsDialog)
                    .setNegativeButton(R.string.opt_out, (di, i) -> disableAnalyticsOnOptOut(analyticsPreference, di, i))
                    .create()
                    .show();
        }
        return false;
    }

    /**
     * Opt-out does more than opt-in undoes. Besides stopping both Firebase collectors, it asks
     * Adjust to disable third-party sharing and forget the device. The flag is stored with
     * apply(), which writes asynchronously.
     */
    private void disableAnalyticsOnOptOut(SwitchPreference analyticsPreference, DialogInterface di, int i) {
        FirebaseAnalytics.getInstance(requireActivity()).setAnalyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        Adjust.disableThirdPartySharing(requireActivity());
        Adjust.gdprForgetMe(requireActivity());
        preferences.edit().putBoolean("pref_analyticsEnabled", false).apply();
        analyticsPreference.setChecked(false);
        di.dismiss();
    }

    /**
     * Follows the analytics flow, but the setting goes through PrivacySettings, and the flag is
     * stored with commit(), which writes synchronously on the calling thread.
     */
    private boolean onPersonalizedAdsPreferenceChanged(SwitchPreference personalizedAdsPreference, Preference preference, Object newValue) {
        boolean wantsPersonalizedAds = (boolean) newValue;
        if (wantsPersonalizedAds) {
            PrivacySettings.INSTANCE.setPersonalizedAdsEnabled(requireActivity(), true);
            preferences.edit().putBoolean("pref_personalizedAdsEnabled", true).commit();
            personalizedAdsPreference.setChecked(true);
        } else {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.dialog_title_personalized_ads_opt_out)
                    .setMessage(R.string.dialog_message_personalized_ads_opt_out)
                    .setPositiveButton(com.belmerix.common_library.R.string.allow, AboutSettingsFragment::dismissPersonalizedAdsDialog)
                    .setNegativeButton(R.string.opt_out, (di, i) -> disablePersonalizedAdsOnOptOut(personalizedAdsPreference, di, i))
                    .create()
                    .show();
        }
        return false;
    }

    /**
     * Runs from the dialog's opt-out button. It turns personalized ads off in PrivacySettings,
     * stores false, unchecks the switch and closes the dialog.
     */
    private void disablePersonalizedAdsOnOptOut(SwitchPreference personalizedAdsPreference, DialogInterface di, int i) {
        PrivacySettings.INSTANCE.setPersonalizedAdsEnabled(requireActivity(), false);
        preferences.edit().putBoolean("pref_personalizedAdsEnabled", false).commit();
        personalizedAdsPreference.setChecked(false);
        di.dismiss();
    }

    /**
     * Mirrors the personalized-ads handler, using the sell-personal-info setting and the
     * pref_sellPersonalInfo key.
     */
    private boolean onSellPersonalInfoPreferenceChanged(SwitchPreference sellPersonalInfoPreference, Preference preference, Object newValue) {
        boolean wantsSellPersonalInfo = (boolean) newValue;
        if (wantsSellPersonalInfo) {
            PrivacySettings.INSTANCE.setSellPersonalInfoEnabled(requireActivity(), true);
            preferences.edit().putBoolean("pref_sellPersonalInfo", true).commit();
            sellPersonalInfoPreference.setChecked(true);
        } else {
            new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.dialog_title_sell_personal_info_opt_out)
                    .setMessage(R.string.dialog_message_sell_personal_info_opt_out)
                    .setPositiveButton(com.belmerix.common_library.R.string.allow, AboutSettingsFragment::dismissSellPersonalInfoDialog)
                    .setNegativeButton(R.string.opt_out, (di, i) -> disableSellPersonalInfoOnOptOut(sellPersonalInfoPreference, di, i))
                    .create()
                    .show();
        }
        return false;
    }

    /**
     * Opt-out path for selling personal info, with the same steps as
     * disablePersonalizedAdsOnOptOut.
     */
    private void disableSellPersonalInfoOnOptOut(SwitchPreference sellPersonalInfoPreference, DialogInterface di, int i) {
        PrivacySettings.INSTANCE.setSellPersonalInfoEnabled(requireActivity(), false);
        preferences.edit().putBoolean("pref_sellPersonalInfo", false).commit();
        sellPersonalInfoPreference.setChecked(false);
        di.dismiss();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "pref_convertToApplication":
                // The conversion runs only from the dialog's confirm callback.
                DialogUtils.createConfirmDialog(requireActivity(),
                        getString(R.string.dialog_title_convert_to_application),
                        getString(R.string.dialog_message_convert_to_application, getString(R.string.app_name)),
                        this::onConvertToApplicationConfirmed).show();
                return true;
            case "pref_convertToLauncher":
                DialogUtils.createConfirmDialog(requireActivity(),
                        getString(R.string.dialog_title_convert_to_launcher),
                        getString(R.string.dialog_message_convert_to_launcher, getString(R.string.app_name)),
                        this::onConvertToLauncherConfirmed).show();
                return true;
            case "about_terms_of_service":
                try {
                    // Opens the privacy policy URL through a chooser. If starting it throws, for
                    // example when no app can handle the link, the page opens in
                    // WebViewDialogActivity instead. The leave_app event is logged only when the
                    // external launch succeeds.
                    Uri webpage = Uri.parse(getString(R.string.privacy_policy_url));
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, webpage), getString(com.belmerix.common_library.R.string.open_with)));
                    Analytics.logEvent(requireActivity(), "leave_app", Collections.singletonMap("reason", "view_tos"));
                } catch (Exception e) {
                    WebViewDialogActivity.start(requireActivity(), getString(R.string.privacy_policy_url));
                }
                return true;
            case "about_open_source_software":
                // Shows the licenses listed in the raw open_source_software resource.
                new LicensesDialog.Builder(requireActivity())
                        .setNotices(R.raw.open_source_software)
                        .build()
                        .show();
                return true;
            default:
                return super.onPreferenceClick(preference);
        }
    }

    /**
     * The confirm callbacks ignore their dialog and button arguments and hand the mode switch to
     * AppModeUtils.
     */
    private void onConvertToLauncherConfirmed(DialogInterface di, int i) {
        AppModeUtils.convertToLauncher(requireActivity());
    }

    private void onConvertToApplicationConfirmed(DialogInterface di, int i) {
        AppModeUtils.convertToApplication(requireActivity());
    }

    /**
     * Positive-button handlers for the three opt-out dialogs. Closing the dialog without a change
     * leaves the switch checked, because its change listener returned false.
     */
    private static void dismissAnalyticsDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    private static void dismissPersonalizedAdsDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    private static void dismissSellPersonalInfoDialog(DialogInterface di, int i) {
        di.dismiss();
    }

    @Override
    protected int getPreferencesXmlResId() {
        return R.xml.launcher_preferences_about;
    }

    /**
     * Plain factory that attaches no arguments.
     */
    public static AboutSettingsFragment createInstance() {
        return new AboutSettingsFragment();
    }
}
