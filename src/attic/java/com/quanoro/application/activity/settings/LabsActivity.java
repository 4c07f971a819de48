package com.quanoro.application.activity.settings;

import android.os.Bundle;
import android.util.Log;

import ba.de_2;

import com.quanoro.quicksearch.R;

import ui.ToolbarHelper;

public final class LabsActivity extends k6.k_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it takes effect before the base activity sets anything
        // up.
        de_2.a(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferences);
        ToolbarHelper.setup(this, R.id.appbar, R.id.toolbar, getString(R.string.settings_labs), 16);

        Log.d("LabsActivity", "LabsActivity started, loading SettingsFragment...");

        u2.t0_2 fragmentManager = j();
        u2.a_2 fragmentTransaction = new u2.a_2(fragmentManager);
        // Fills the fragment_settings container from activity_preferences, so setContentView must
        // run first.
        fragmentTransaction.l(R.id.fragment_settings, new SettingsFragment(), null);
        fragmentTransaction.f();
    }

    public static final class SettingsFragment extends i3.t_2 {

        @Override
        public final void C(Bundle savedInstanceState) {
            super.C(savedInstanceState);
            Log.d("LabsActivity", "onCreate called.");
        }

        @Override
        public final void J() {
            F = true;
            Log.d("LabsActivity", "SettingsFragment paused.");
        }

        @Override
        public final void K() {
            F = true;
            Log.d("LabsActivity", "SettingsFragment resumed.");
        }

        @Override
        public final void b0(String rootKey) {
            Log.d("LabsActivity", "Initializing preferences from XML.");
            a0.d = new g6.a_2(6, U());
            // Builds the screen from activity_app_labs; rootKey is passed through unchanged.
            c0(R.xml.activity_app_labs, rootKey);
        }
    }
}
