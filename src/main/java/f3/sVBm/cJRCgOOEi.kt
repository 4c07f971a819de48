/*
 * One reassignable string field, exposed to Java as a static.
 */
package f3.sVBm

object cJRCgOOEi {
    @JvmField
    var fLLPNlVnwjnDLxa = "block_ads"
}
