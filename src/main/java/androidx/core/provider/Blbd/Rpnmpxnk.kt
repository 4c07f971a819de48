package androidx.core.provider.Blbd

object Rpnmpxnk {
    @JvmField
    var RUe = "android.permission.CAMERA"
}
