/*
 * Forwards preference callbacks from the main settings screen to static methods of
 * SettingsActivity.SettingsFragment, passing the stored fragment first. Method b always goes to
 * the theme handler, whatever the mode. Method g picks a click handler by the mode fixed at
 * construction, so the same class can be attached with different modes to different preferences.
 */
package com.quanoro.application.app.activity.settings;

import androidx.preference.Preference;
import androidx.preference.n_2;
import androidx.preference.o_2;

import java.io.Serializable;

// Shared preference listener; mode selects which click handler runs.
public final class SettingsPreferenceHandler
        implements o_2,
        n_2 {
    public final int mode;
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsPreferenceHandler(SettingsActivity.SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean b(Preference preference, Serializable serializable) {
        boolean handled;
        handled = SettingsActivity.SettingsFragment.onThemeSelected(this.fragment, preference, serializable);
        return handled;
    }

    @Override
    public boolean g(Preference preference) {
        // Modes 0, 1, 3 and 4 each have their own handler, and mode 2 or any other value reaches
        // openAboutActivity; for example, mode 7 is handled there. The handler's boolean is
        // returned unchanged.
        switch (this.mode) {
            case 0:
                return SettingsActivity.SettingsFragment.openPlusActivity(this.fragment, preference);
            case 1:
                return SettingsActivity.SettingsFragment.openAppSettings(this.fragment, preference);
            case 3:
                return SettingsActivity.SettingsFragment.openNotificationSettings(this.fragment, preference);
            case 4:
                return SettingsActivity.SettingsFragment.showInstallMobileSheet(this.fragment, preference);
            default:
                return SettingsActivity.SettingsFragment.openAboutActivity(this.fragment, preference);
        }
    }
}
