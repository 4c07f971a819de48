package jc.Fb

object pRDepwGpoPeSf {
    @JvmField
    var VQTQ = "INCOGNITO_MODE"
}
