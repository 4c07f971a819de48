/*
 * Holds a reassignable, Java-static text prefix for a missing-view-by-ID message.
 */
package common.strings

object MessageStrings {
    @JvmField
    var errorPrefix = "Missing required view with ID: "
}
