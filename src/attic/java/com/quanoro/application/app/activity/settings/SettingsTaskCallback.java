/*
 * Acts as a one-argument Kotlin function that delivers an asynchronous result together with an
 * owner and an extra object captured at construction. The mode picks how the owner, the extra
 * object and the incoming value are cast, and which handler runs. All three must therefore match
 * the types that mode expects, or a ClassCastException is thrown when the callback fires.
 */
package com.quanoro.application.app.activity.settings;

import androidx.preference.Preference;

import com.quanoro.application.network.URLConnectionTask;
import com.quanoro.application.updater.VersionInfo;

import g0.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared callback with an owner and an extra argument; mode selects the handler.
public final class SettingsTaskCallback implements Function1 {
    public final int mode;
    public final Object owner;
    public final Object extra;

    public SettingsTaskCallback(Object owner, int mode, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        Object target = this.owner;
        Object argument = this.extra;
        switch (this.mode) {
            case 0:
                return AboutActivity.SettingsFragment.onUpdateInfoReceived((AboutActivity.SettingsFragment) target, (Preference) argument, (VersionInfo) value);
            case 1:
                // Unboxing the value throws NullPointerException if the task delivers null instead
                // of a Boolean.
                return AboutActivity.SettingsFragment.onAppSiteChecked((AboutActivity.SettingsFragment) target, (URLConnectionTask) argument, ((Boolean) value).booleanValue());
            case 2:
                Throwable error = (Throwable) value;
                ((dd.c_2) argument).getClass();
                ((dd.d_2) target).f(null);
                return Unit.INSTANCE;
            default:
                Throwable cause = (Throwable) value;
                ((wc.c_2) target).X.removeCallbacks((h_2) argument);
                return Unit.INSTANCE;
        }
    }
}
