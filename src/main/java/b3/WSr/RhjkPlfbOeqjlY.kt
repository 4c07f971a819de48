package b3.WSr

object RhjkPlfbOeqjlY {
    @JvmField
    var SboVGLKfHvFU = "android.speech.action.RECOGNIZE_SPEECH"
    @JvmField
    var iHM = "third_cookies"
}
