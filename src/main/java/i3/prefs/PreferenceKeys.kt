/*
 * One reassignable string field exposed to Java as a static, holding a key name.
 */
package i3.prefs

object PreferenceKeys {
    @JvmField
    var DESKTOP_MODE = "desktop_mode"
}
