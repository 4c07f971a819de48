package m4.QtRS

object tgJuWEXxjk {
    @JvmField
    var BrzNWoz = "update"
}
