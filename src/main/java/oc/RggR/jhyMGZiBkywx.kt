package oc.RggR

object jhyMGZiBkywx {
    @JvmField
    var nftPCsl = "BlackMoon-24.11.04"
}
