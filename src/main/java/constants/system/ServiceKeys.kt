/*
 * Holds the "uimode" system-service name as a reassignable Java-static field.
 */
package constants.system

object ServiceKeys {
    @JvmField
    var UI_MODE_SERVICE_KEY = "uimode"
}
