/*
 * Builds a preference screen from the XML resource a subclass names and keeps the preference
 * manager's shared preferences in a field. It then calls initPreferences for the subclass's own
 * setup. Subclasses also get a click handler that does nothing until overridden, and a helper that
 * shows a list preference's chosen entry as its summary.
 */
package com.belmerix.launcher3.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.XmlRes;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * A settings page built from one preference XML over the app's default shared preferences.
 */
public abstract class BaseSettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

    protected SharedPreferences preferences;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(getPreferencesXmlResId(), rootKey);
        // This is assigned before initPreferences runs, so subclasses can read it there.
        preferences = getPreferenceManager().getSharedPreferences();
        initPreferences(savedInstanceState, rootKey);
    }

    @XmlRes
    protected abstract int getPreferencesXmlResId();

    protected void initPreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * The summary shows the chosen frequency.
     */
    protected void bindSyncFrequency(ListPreference preference) {
        if (preference != null) {
            // With a null preference, nothing is bound.
            preference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns false: the click is not consumed, so the preference's default handling goes on.
        return false;
    }
}
