/*
 * Forwards preference callbacks from the About settings screen to static methods of
 * AboutActivity.SettingsFragment, with the stored fragment as the first argument. Value changes
 * arriving through b always reach onSendDataChanged, regardless of mode. Clicks arriving through g
 * are dispatched on the mode given to the constructor, so each preference gets its own instance
 * carrying its own number.
 */
package com.quanoro.application.app.activity.settings;

import androidx.preference.Preference;
import androidx.preference.n_2;
import androidx.preference.o_2;

import java.io.Serializable;

// Shared preference listener; mode selects which click handler runs.
public final class SettingsPreferenceListener
        implements n_2,
        o_2 {
    public final int mode;
    public final AboutActivity.SettingsFragment fragment;

    public SettingsPreferenceListener(AboutActivity.SettingsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean b(Preference preference, Serializable serializable) {
        return AboutActivity.SettingsFragment.onSendDataChanged(this.fragment, preference, serializable);
    }

    @Override
    public boolean g(Preference preference) {
        // Modes 1 through 9 each have a dedicated handler, while mode 0, mode 10 and any other
        // unlisted value fall to shareApp. The handler's boolean is returned unchanged, so the
        // fragment method, not this listener, decides whether the click counts as handled.
        switch (this.mode) {
            case 1:
                return AboutActivity.SettingsFragment.openPrivacyPolicy(this.fragment, preference);
            case 2:
                return AboutActivity.SettingsFragment.openTermsOfUse(this.fragment, preference);
            case 3:
                return AboutActivity.SettingsFragment.showRevokeDialog(this.fragment, preference);
            case 4:
                return AboutActivity.SettingsFragment.openWebsite(this.fragment, preference);
            case 5:
                return AboutActivity.SettingsFragment.showWhatsappQrDialog(this.fragment, preference);
            case 6:
                return AboutActivity.SettingsFragment.openAppSettings(this.fragment, preference);
            case 7:
                return AboutActivity.SettingsFragment.showSignalQrDialog(this.fragment, preference);
            case 8:
                return AboutActivity.SettingsFragment.openLicenses(this.fragment, preference);
            case 9:
                return AboutActivity.SettingsFragment.openDeveloperStore(this.fragment, preference);
            default:
                return AboutActivity.SettingsFragment.shareApp(this.fragment, preference);
        }
    }
}
