/*
 * Two reassignable Java-static strings: a URL scheme prefix and a host name.
 */
package e4.bhk

object QmcZMGsLPeW {
    @JvmField
    var OEHyEV = "neptune://"
    @JvmField
    var PMgd = "youtube.com"
}
