/*
 * Collects plain string literals as mutable static fields of a single object, so Java and Kotlin
 * callers read them as JjCyTDz.name without a getter because of @JvmField. Nothing here computes
 * anything; each value is set when the class initializes. Because each field is a var, any caller
 * can reassign it, and that changes it for every later reader in the process. No field depends on
 * another, so declaration order carries no meaning.
 */
package com.google.android.material.appbar.mAdw

object JjCyTDz {
    @JvmField
    var BPjzWGxmNJiGDGo = "segment"
    @JvmField
    var BtmVQYYaVtNCEqW = "call to 'resume' before 'invoke' with coroutine"
    @JvmField
    var CHrWWjdP = "android_asset"
    @JvmField
    var CScgNUJZIAzQL = "_cmpx"
    @JvmField
    var CmOTnYpORp = "entries"
    @JvmField
    var DNfHRgLN = "getApplicationContext(...)"
    @JvmField
    var DNkQDptKhHSPFr = "unity"
    @JvmField
    var HlMaendlNMRzGx = "cancelBackStackTransition for transition "
    @JvmField
    var IBh = ", osData="
    @JvmField
    var IBmGPyBoniOK = "com.google.firebase.perf.ExperimentTTID"
    @JvmField
    var IfDsBzN = ", data="
    @JvmField
    var JGTOZPu = "android.intent.action.DIAL"
    @JvmField
    var MFJcM = "FlashAvailability"
    @JvmField
    var MiZGG = "event {\n"
    @JvmField
    var MoyLIABDKXr = "GooglePlayServicesUtil"
    @JvmField
    var OIQZ = "messageType"
    @JvmField
    var OQihhAW = "trigger_timeout"
    @JvmField
    var OQyDrQlkcK = "ServiceConnection must not be null"
    @JvmField
    var OqZVe = ""
    @JvmField
    var PzYGmeg = "retry_count"
    @JvmField
    var SGTYUIpxcQm = "errorCode.httpCode == -1"
    @JvmField
    var TeK = "--list-dumpables"
    @JvmField
    var TlKkMadjt = "PROTOCOL_ERROR: TYPE_HEADERS streamId == 0"
    @JvmField
    var UgyUZ = " parameterValue"
    @JvmField
    var UpewvfnLmjKAert = "com.google.android.gms.org.conscrypt."
    @JvmField
    var VtbNEQArHKYW = "DEFAULT"
    @JvmField
    var XBfzVYiU = " is filtered out because its capabilities do not contain REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE."
    @JvmField
    var XHUIkR = "PROVIDER_INCREMENT_P_CORPORATION"
    @JvmField
    var aNuZRtSJR = " has not been initialized"
    @JvmField
    var cCbZWqEF = "http://schemas.android.com/apk/res/android"
    @JvmField
    var dIpuFBX = "cache_clean"
    @JvmField
    var ffralPgBKCQg = "FirebaseCrashlytics"
    @JvmField
    var gRUQiHioixht = "zze"
    @JvmField
    var gZXfLTP = "closed"
    @JvmField
    var hBKYfJj = "null cannot be cast to non-null type kotlin.ranges.IntRange"
    @JvmField
    var hMJhtrz = "zzar"
    @JvmField
    var mZCuvywQQiuBRy = "bookmarks"
    @JvmField
    var oLCumsk = "QuirkSettings from CameraXConfig: "
    @JvmField
    var pUsjVGiNgARWy = "binding"
    @JvmField
    var uIDPSzsYXCf = "PRAGMA page_size"
    @JvmField
    var uIkYFA = "PROVIDER_NAVTEQ"
    @JvmField
    var vmO = "UINT64_LIST"
    @JvmField
    var wKs = "zzf"
    @JvmField
    var ynzeWSts = "SFIXED64_LIST"
    @JvmField
    var zkpEDjepc = "GoogleApiManager"
    @JvmField
    var zslZjkdNALf = "zzo"
}
