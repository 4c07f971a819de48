/*
 * Groups further string literals, among them message fragments, Java format patterns and a cipher
 * name, as reassignable static fields of one object. Callers reach them directly through
 * @JvmField. Because each is a var, a write from anywhere replaces the value for the whole process
 * until it is written again.
 */
package com.google.android.material.internal.JaV

object QOQKLhM {
    @JvmField
    var AQiWdYCxP = "Error occurred when closing InputStream"
    /**
     * The leading space and trailing equals sign let it sit between concatenated values, e.g. "x"
     * + BeHYjTUyy + 5 gives "x actual=5".
     */
    @JvmField
    var BeHYjTUyy = " actual="
    @JvmField
    var CqHvQT = "_id"
    @JvmField
    var DFjCu = "Unexpected default trust managers: "
    @JvmField
    var EAOTamjq = "zzg"
    @JvmField
    var HZffVd = "getBytes(...)"
    @JvmField
    var IVryjSg = "Activity foregrounding at "
    @JvmField
    var MTJpzAQuC = "Attribute key must start with letter, must only contain alphanumeric characters and underscore and must not start with \"firebase_\", \"google_\" and \"ga_"
    @JvmField
    var MpWcmf = "AES"
    @JvmField
    var SjgcQsuguy = "optional"
    @JvmField
    var UcGShD = "[hex="
    @JvmField
    var UmRtoXZTniQGX = "PIXEL 8 PRO"
    @JvmField
    var VdpHgpKHpC = "activity"
    @JvmField
    var VyTROVfv = " (plus "
    @JvmField
    var XOxvPmYOWEEIdi = "uriPattern"
    @JvmField
    var ZyHoQDdtbbloz = "PROVIDER_CH_SBB"
    @JvmField
    var bIHriqrsa = "search_engine"
    @JvmField
    var dVemlR = "oAttrs"
    @JvmField
    var dbx = "allow_personalized_ads"
    @JvmField
    var eGEmEDNVLyAEKu = "cpuClockRateKhz_"
    @JvmField
    var fgc = "r"
    @JvmField
    var gwwsKQjjSDOZeY = "lifetime_user_engagement"
    @JvmField
    var iKZOFAzBSk = "LONG"
    @JvmField
    var idGVoYfnKdSr = "fire-count"
    @JvmField
    var ifWYXCaeOaz = "edit"
    @JvmField
    var ikNQe = "FORMAT_AZTEC"
    @JvmField
    var jLsdwSYPkcbr = "ON_DEVICE_BARCODE_CLOSE"
    /**
     * A String.format pattern taking three integers in order; String.format(juVpbSfgalTG, 16, 20,
     * 4) yields "buffer length=16, index=20, size=4".
     */
    @JvmField
    var juVpbSfgalTG = "buffer length=%d, index=%d, size=%d"
    @JvmField
    var kqjKiINVkRuEI = " is corrupt: "
    @JvmField
    var lCON = "playcore_unity_version"
    @JvmField
    var mvByhEBzYdK = ""
    @JvmField
    var myp = " but was "
    /**
     * A carriage return followed by a line feed, two characters long.
     */
    @JvmField
    var nlCUdOfDapPFzn = "\r\n"
    @JvmField
    var qgpsZpdBvWTB = "null cannot be cast to non-null type javax.net.ssl.HttpsURLConnection"
    @JvmField
    var qkBKoTWF = "HeartBeatResult{userAgent="
    @JvmField
    var rTkAlgkukpNKqo = "MESSAGE"
    /**
     * A format pattern with three arguments: %s, then %b for a boolean, then %s again. Under Java
     * formatting, a non-null argument that is not a Boolean prints true for %b, and null prints
     * false.
     */
    @JvmField
    var rvqRBGMaYefZX = "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception."
    @JvmField
    var sxVCD = "call to 'resume' before 'invoke' with coroutine"
    @JvmField
    var tvAYYQjQildXEk = "ON_DEVICE_DIGITAL_INK_SEGMENTATION_CREATE"
    @JvmField
    var wiyfw = ", s720pSizeMap="
    @JvmField
    var xBhHzBsXfHMPAnT = "Metric name must not exceed 100 characters"
    @JvmField
    var xbWGxknVjQ = "DOCUMENT_START_SCRIPT:1"
    @JvmField
    var ymWHohPD = "New Collection violated the Collection spec"
    @JvmField
    var zDLaLan = "exit_app_incognito"
    @JvmField
    var zJwvcOzUvS = "ACTION_SET_SELECTION"
}
