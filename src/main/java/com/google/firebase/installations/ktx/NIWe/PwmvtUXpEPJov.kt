/*
 * Keeps another set of unrelated string literals as mutable static fields on one object, including
 * message pieces, intent action names and a placeholder pattern. Access is by field through
 * @JvmField, with no logic or validation in between. A reassignment by any code is seen by all
 * later readers.
 */
package com.google.firebase.installations.ktx.NIWe

object PwmvtUXpEPJov {
    @JvmField
    var AipnJMWlyjs = "PROVIDER_BE_GOVERNMENT"
    /**
     * Two characters, a double quote and a greater-than sign, suited to closing a quoted attribute
     * in markup.
     */
    @JvmField
    var BnSmMOrBlu = "\">"
    @JvmField
    var CPHXhMwk = "cache-parsing-failed"
    @JvmField
    var CaDQTRHvmbdFlia = "H2_PRIOR_KNOWLEDGE cannot be used with HTTPS"
    @JvmField
    var EmzECfREzUcwMc = "Error scheduling event "
    @JvmField
    var Euhhy = "AGGREGATED_ON_DEVICE_FACE_MESH_DETECTION"
    @JvmField
    var FsbblevSHcodwG = "supportedCipherSuites"
    @JvmField
    var GnZXowyvt = "INT32_LIST"
    @JvmField
    var HUHbkpLbUmJG = "fra"
    @JvmField
    var HfbNIsmI = "CHILD_ACCOUNT"
    @JvmField
    var HpdZPXwkzoP = "OPTIONAL_MODULE_TEXT_RELEASE"
    @JvmField
    var JZWSOprhyGIPkgG = "action"
    @JvmField
    var KkPQKjlxdpB = " without using parent's childFragmentManager"
    @JvmField
    var MDvVbRFPSTYvqb = "Application info not found."
    @JvmField
    var MZVhybngXHkN = "CANCELED"
    @JvmField
    var Nfc = "ListPopupWindow"
    @JvmField
    var PXgFXOlkCWfVbTA = "call to 'resume' before 'invoke' with coroutine"
    @JvmField
    var THFHakb = "<this>"
    @JvmField
    var TWyhAJTeRRum = "List is empty."
    @JvmField
    var WHsYRNgLz = "YUV_420_888"
    @JvmField
    var XJEA = "_err"
    @JvmField
    var XLqGcLvrkv = "registry"
    /**
     * Three separate periods, not the single ellipsis character.
     */
    @JvmField
    var YuIfEcJvoHZmCHm = "..."
    @JvmField
    var ZANP = "moveto CREATE_VIEW: "
    @JvmField
    var ZQuwxGKz = "Error storing app. appId"
    @JvmField
    var ahC = "SINT32_LIST"
    @JvmField
    var bmbVho = "Attempted to set StateListShapeAppearanceModel on a MaterialButton which has an overwritten background."
    /**
     * Starts with a period and a space, so it reads as the tail of a sentence built by
     * concatenation.
     */
    @JvmField
    var cSmieSAMPDADoXt = ". You must ensure the ActivityResultLauncher is registered before calling launch()."
    @JvmField
    var dGyQfYpWWkWxe = ", versionCode="
    @JvmField
    var fwdsOGIhGTIJg = "GDT_CLIENT_METRICS"
    @JvmField
    var gaJG = "java.lang.Iterable"
    @JvmField
    var gtLPyw = ""
    @JvmField
    var gtyclpAbfY = "android.intent.action.VIEW"
    @JvmField
    var hvGbVBnpFIZaM = "indicatorColors cannot be empty when indicatorColor is not used."
    @JvmField
    var jBcvXSFsbu = "BitsPerSample"
    @JvmField
    var kVnsrJZsLmA = "android:menu:header"
    @JvmField
    var nuxeLwsk = "Field "
    @JvmField
    var oDplzKbQvUCzWU = "glBindTexture"
    @JvmField
    var qXHLEMLTDMVtvD = "capacity="
    @JvmField
    var rhiEcNmpZDWyE = "CustomTrustRootIndex(trustManager="
    @JvmField
    var sDrgOOUAPWuOZY = "Event filter with no ID. Audience definition ignored. appId, audienceId"
    /**
     * Spaces on both sides let it join two numbers, e.g. "10" + tIbGPmN + "1" gives "10 downTo 1".
     */
    @JvmField
    var tIbGPmN = " downTo "
    @JvmField
    var tSZPtB = " size"
    @JvmField
    var uYccq = "_iap"
    @JvmField
    var wMohdxvzQxRVjfg = "This continuation is already complete"
    /**
     * The backslash stops Kotlin string templating, so the value keeps the literal dollar sign and
     * braces rather than inserting a variable.
     */
    @JvmField
    var ybPMMu = "\${applicationId}"
    @JvmField
    var yxIowk = "requireContext(...)"
    @JvmField
    var zJCbVP = "Message was missing required fields.  (Lite runtime could not determine which fields were missing)."
}
