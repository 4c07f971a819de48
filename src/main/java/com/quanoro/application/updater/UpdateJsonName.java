/*
 * Holds one file-name constant in a singleton whose private constructor blocks further instances.
 */
package com.quanoro.application.updater;

public final class UpdateJsonName {
    public static final String updaterFileName = "quick_search";

    public static final UpdateJsonName INSTANCE = new UpdateJsonName();

    private UpdateJsonName() {
    }
}
