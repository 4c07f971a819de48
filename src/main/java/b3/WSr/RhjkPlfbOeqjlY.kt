/*
 * Holds one mutable string field, third_cookies, exposed to Java as a static field.
 */
package b3.WSr

object RhjkPlfbOeqjlY {
    @JvmField
    var iHM = "third_cookies"
}
