package f4.RGE

object YhVtA {
    @JvmField
    var dpO = "send_data"
}
