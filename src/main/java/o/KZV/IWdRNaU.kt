/*
 * Holds two mutable strings equal to the PLUS_VERSION and use_custom_home preference keys.
 */
package o.KZV

object IWdRNaU {
    @JvmField
    var jbecOigwLI = "PLUS_VERSION"
    @JvmField
    var tmzIOYgMEIEovxv = "use_custom_home"
}
