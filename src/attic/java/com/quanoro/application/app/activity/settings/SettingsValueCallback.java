/*
 * Passes a value from a one-argument Kotlin function to a static handler chosen by mode. It casts
 * the owner captured at construction to that handler's type and returns the handler's result as
 * the function result.
 */
package com.quanoro.application.app.activity.settings;

import com.quanoro.application.app.LauncherActivity;
import com.quanoro.application.updater.VersionInfo;

import kotlin.jvm.functions.Function1;

// Shared callback; mode selects which handler receives the value.
public final class SettingsValueCallback implements Function1 {
    public final int mode;
    public final Object owner;

    public SettingsValueCallback(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Object target = this.owner;
        switch (this.mode) {
            // Mode 0 unboxes a Boolean, so a null value throws NullPointerException. Any other
            // mode sends a VersionInfo to the launcher activity.
            case 0:
                return AboutActivity.SettingsFragment.onEulaChecked((AboutActivity.SettingsFragment) target, ((Boolean) value).booleanValue());
            default:
                return LauncherActivity.onVersionInfoReceived((LauncherActivity) target, (VersionInfo) value);
        }
    }
}
