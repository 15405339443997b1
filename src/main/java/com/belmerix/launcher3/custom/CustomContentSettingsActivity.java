/*
 * Hosts the custom-content preference screen below a toolbar whose up arrow acts as back.
 * SettingsFragment loads custom_content_preferences from XML and binds the sync-frequency
 * preference. While it is started, it listens for preference changes and reports each changed key
 * to the hosting activity as a "pref_changed" event.
 */
package com.belmerix.launcher3.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.home.entertainment.gossip.R;
import com.belmerix.launcher3.settings.BaseSettingsFragment;

import java.util.Collections;

import app.feeds.ThemedActivity;

public class CustomContentSettingsActivity extends ThemedActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_content_settings);
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(getHomeIndicator());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static class SettingsFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        private CustomContentSettingsActivity activity;

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // The cast ties the fragment to this activity. Attaching it to any other host throws
            // ClassCastException.
            activity = (CustomContentSettingsActivity) context;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Forwards only the key, not the new value.
            activity.onEvent("pref_changed", Collections.singletonMap("key", key));
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registering in onStart and removing in onStop means change events are reported only
            // while the screen is started. It also stops the preferences from holding this
            // listener after that.
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        protected int getPreferencesXmlResId() {
            return R.xml.custom_content_preferences;
        }

        @SuppressLint("ApplySharedPref")
        @Override
        protected void initPreferences(Bundle savedInstanceState, String rootKey) {
            // Only the sync-frequency preference gets extra binding. Any others in the XML keep
            // their default behaviour.
            bindSyncFrequency(findPreference("pref_sync_frequency"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
