/*
 * Holds one mutable string field, two newline characters, exposed to Java as a static field.
 */
package app.key.constants

object wqfGO {
    @JvmField
    var cPaXh = "\n\n"
}
