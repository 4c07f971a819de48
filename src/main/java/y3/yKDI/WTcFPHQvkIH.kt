package y3.yKDI

object WTcFPHQvkIH {
    @JvmField
    var dparPBw = "www."
    @JvmField
    var xKH = ".io"
}
