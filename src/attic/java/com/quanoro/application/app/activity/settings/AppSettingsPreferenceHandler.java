/*
 * Adapts one settings fragment to three callback interfaces, e.b_2, n_2 and o_2. Each callback is
 * forwarded to a static method of AppSettingsActivity.SettingsFragment, with the stored fragment
 * as the first argument. The only state kept is the fragment reference, so one instance can fill
 * all three roles.
 */
package com.quanoro.application.app.activity.settings;

import androidx.preference.Preference;
import androidx.preference.n_2;
import androidx.preference.o_2;

import java.io.Serializable;

public final class AppSettingsPreferenceHandler implements e.b_2, n_2, o_2 {
    public final AppSettingsActivity.SettingsFragment fragment;

    public AppSettingsPreferenceHandler(AppSettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean b(Preference preference, Serializable serializable) {
        boolean handled;
        handled = AppSettingsActivity.SettingsFragment.restartAppOnChange(this.fragment, preference, serializable);
        return handled;
    }

    @Override
    public boolean g(Preference preference) {
        boolean handled;
        handled = AppSettingsActivity.SettingsFragment.requestDefaultBrowserRole$lambda$1(this.fragment, preference);
        return handled;
    }

    @Override
    public void i(Object result) {
        // The result is cast to e.a_2 before forwarding, so a result of any other type throws
        // ClassCastException here.
        AppSettingsActivity.SettingsFragment.requestDefaultBrowserRole$lambda$2(this.fragment, (e.a_2) result);
    }
}
