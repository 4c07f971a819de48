/*
 * Settings activity for the Labs section. onCreate applies dynamic colors, inflates the shared
 * preference_screen layout, sets up the toolbar, then places a SettingsFragment in its container.
 * The fragment sends preference reads and writes to a DataStorePreferenceManager and builds its
 * items from the activity_app_labs XML. Its other lifecycle overrides only log.
 */
package com.quanoro.application.activity.settings;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.color.DynamicColors;

import com.quanoro.application.R;
import com.quanoro.application.app.preferences.DataStorePreferenceManager;
import com.quanoro.application.app.views.ToolbarHelper;

public final class LabsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the dynamic color theme is in place
        // before any view is inflated.
        DynamicColors.applyToActivityIfAvailable(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_screen);
        ToolbarHelper.INSTANCE.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar, R.string.settings_labs);

        Log.d("LabsActivity", "LabsActivity started, loading SettingsFragment...");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Fills the fragment_settings container from preference_screen, so setContentView must
        // run first.
        fragmentTransaction.replace(R.id.fragment_settings, new SettingsFragment(), null);
        fragmentTransaction.commit();
    }

    /**
     * Static nested class with a no-argument constructor, which the fragment framework needs to
     * recreate it after a configuration change.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Log.d("LabsActivity", "onCreate called.");
        }

        @Override
        public final void onPause() {
            super.onPause();
            Log.d("LabsActivity", "SettingsFragment paused.");
        }

        @Override
        public final void onResume() {
            super.onResume();
            Log.d("LabsActivity", "SettingsFragment resumed.");
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Log.d("LabsActivity", "Initializing preferences from XML.");
            // Set before setPreferencesFromResource, so the preferences inflated from XML store
            // their values through this data store rather than through SharedPreferences.
            getPreferenceManager().setPreferenceDataStore(new DataStorePreferenceManager(requireContext()));
            setPreferencesFromResource(R.xml.activity_app_labs, rootKey);
        }
    }
}
