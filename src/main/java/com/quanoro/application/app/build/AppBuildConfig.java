package com.quanoro.application.app.build;

/**
 * <p>The `AppBuildConfig` class holds build-specific configuration constants
 * for the application, such as version codes, build types, and API flavors.
 * These constants are values that do not change at runtime.</p>
 */
public final class AppBuildConfig {

    /** The single instance of the AppBuildConfig (singleton pattern). */
    public static final AppBuildConfig INSTANCE = new AppBuildConfig();

    /** Application ID for the app. */
    public static final String APPLICATION_ID = "com.example.quicksearch";

    /** Version name of the build. */
    public static final String VERSION_NAME = "BlackMoon-24.11.04";

    /** Version code used to differentiate builds. */
    public static final int VERSION_CODE = 340001025;

    /** Build type, e.g. 'release'. */
    public static final String BUILD_TYPE = "release";

    /** The product flavor of the build. */
    public static final String FLAVOR_PRODUCT = "Neptune";

    /** The API flavor of the build. */
    public static final String FLAVOR_API = "minApi28";

    /** A flag indicating if the app is in debug mode. */
    private static final boolean DEBUG = false;

    /**
     * Private constructor; use {@link #INSTANCE}.
     */
    private AppBuildConfig() {
    }

    /**
     * Returns the value of the DEBUG flag.
     *
     * @return true if the app is in debug mode, false otherwise.
     */
    public final boolean getDEBUG() {
        // DEBUG is a compile-time constant, so this always returns the same value. The compiler
        // inlines such static final constants into callers, so changing any of them requires
        // recompiling every class that reads them.
        return DEBUG;
    }
}
