/*
 * Applies app-wide settings each time an activity built on this class starts. onStart first
 * initialises AppConfig and then, in a fixed order, sets up the window decoration, picks the night
 * mode, turns Firebase collection on or off, and saves the home and search URLs for the chosen
 * search engine. Most steps read or write preferences through the shared AppConfig singleton, so
 * its initialisation runs first. Because the work sits in onStart and not in onCreate, a changed
 * preference takes effect whenever an activity comes back to the foreground.
 */
package com.quanoro.application;

import R4.y_2;

import a.v_2;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.quanoro.application.preferences.AppConfig;
import com.quanoro.application.ui.DeviceType;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;

/**
 * Base class for activities; a subclass that overrides onStart must call super.onStart(), or none
 * of these settings are applied to it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onStart() {
        super.onStart();
        // AppConfig is initialised before the steps below that call getPrefs, initGetBoolean or
        // initSaveString on it.
        initAppConfig();
        initDecorView();
        initDarkMode();
        initFirebaseService();
        initDeviceCareScanTime();
        initQuickSearchEngineSelect();
    }

    /**
     * Reads two preference flags and passes their conjunction to analytics, performance monitoring
     * and crash reporting. All three are switched off unless both send_data and setup_20230310 are
     * true, and a missing key counts as false.
     */
    private void initFirebaseService() {
        boolean privacyStatus =
                AppConfig.INSTANCE.getPrefs().getBoolean("send_data", false);
        boolean setupStatus =
                AppConfig.INSTANCE
                        .getPrefs()
                        .getBoolean("setup_20230310", false);
        // Collection is only enabled when the user allowed sending data and finished setup
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(getApplicationContext())
                .setAnalyticsCollectionEnabled(privacyStatus && setupStatus);
        // Performance monitoring and Crashlytics are looked up as components of the default
        // FirebaseApp instead of through their own getInstance calls.
        FirebasePerformance perf =
                (FirebasePerformance)
                        FirebaseApp.getInstance().get(FirebasePerformance.class);
        perf.setPerformanceCollectionEnabled(privacyStatus && setupStatus);
        FirebaseCrashlytics cc =
                (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        // An absent Crashlytics component throws here, after analytics and performance collection
        // have already been set, and the exception propagates out of onStart.
        if (cc == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        cc.setCrashlyticsCollectionEnabled(privacyStatus && setupStatus);
    }

    private void initAppConfig() {
        AppConfig.INSTANCE.init();
    }

    /**
     * Chooses the AppCompat default night mode in priority order: incognito mode forces dark, no
     * plus version forces light, and only plus users get their app_theme choice.
     */
    private void initDarkMode() {
        if (AppConfig.INSTANCE.initGetBoolean("INCOGNITO_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (!AppConfig.INSTANCE.initGetBoolean("PLUS_VERSION", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            // String.valueOf turns a null preference into the text "null", so the switch gets a
            // non-null value. That text, like any unknown theme name, matches no case and leaves
            // the night mode as it was.
            String theme =
                    String.valueOf(
                            AppConfig.INSTANCE
                                    .getPrefs()
                                    .getString("app_theme", "light"));
            switch (theme) {
                case "light" -> AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
                case "dark" -> AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_YES);
                case "system" -> AppCompatDelegate.setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }
    }

    /**
     * Chooses the argument for y_2.t from the device type and Android version. On non-television
     * devices running Android P or later, v_2.a runs first. Devices below P pass true, and every
     * other branch passes isLightTheme, which is false.
     */
    private void initDecorView() {
        final boolean isTelevision = DeviceType.INSTANCE.isTelevisionMode(this);
        final boolean isLightTheme = false;
        if (!isTelevision) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                v_2.a(this);
                y_2.t(getWindow(), isLightTheme);
            } else {
                y_2.t(getWindow(), true);
            }
        } else {
            y_2.t(getWindow(), isLightTheme);
        }
    }

    private void initDeviceCareScanTime() {}

    /**
     * Copies the home page and the search URL prefix for the stored search_engine choice into
     * sengine_home and sengine_search.
     */
    private void initQuickSearchEngineSelect() {
        // As in initDarkMode, a null preference becomes "null". That text and any unknown engine
        // name match no case, just like "none", and leave the previously saved URLs unchanged.
        String searchEngines =
                String.valueOf(
                        AppConfig.INSTANCE
                                .getPrefs()
                                .getString("search_engine", "none"));
        // Each search prefix ends with the engine's query parameter and an empty value, for
        // example q= for Google and Bing, text= for Yandex and wd= for Baidu.
        switch (searchEngines) {
            case "ecosia" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://www.ecosia.org/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search",
                        "https://www.ecosia.org/search?q=");
            }
            case "google" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://www.google.com/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search",
                        "https://www.google.com/search?q=");
            }
            case "yandex" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://yandex.com/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search", "https://yandex.com/search?text=");
            }
            case "bing" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://www.bing.com/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search", "https://www.bing.com/search?q=");
            }
            case "baidu" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://www.baidu.com/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search", "https://www.baidu.com/s?wd=");
            }
            case "yahoo" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://search.yahoo.com/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search",
                        "https://search.yahoo.com/search?p=");
            }
            case "duckduckgo" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://duckduckgo.com/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search", "https://duckduckgo.com/?q=");
            }
            // Both Wikipedia entries point at the English-language site.
            case "wikipedia" -> {
                AppConfig.INSTANCE.initSaveString(
                        "sengine_home", "https://en.wikipedia.org/");
                AppConfig.INSTANCE.initSaveString(
                        "sengine_search",
                        "https://en.wikipedia.org/wiki/Special:Search?search=");
            }
            case "none" -> {}
        }
    }
}
