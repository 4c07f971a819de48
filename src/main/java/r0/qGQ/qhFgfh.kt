package r0.qGQ

object qhFgfh {
    @JvmField
    var BgeslTsrxEKXVZc = "android.intent.action.SEND"
}
