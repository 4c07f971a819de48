/*
 * Stores a final set of string literals, among them SQL text, separators and log fragments, as
 * reassignable static fields of one object reached through @JvmField. Each value stands alone. Two
 * fields hold the same text "zzg" yet remain independent, so changing one does not change the
 * other.
 */
package com.google.firebase.perf.ktx.TFOm

object VeIPEvMIHUaF {
    @JvmField
    var BCecREtRmCxc = "unexpected journal line: "
    @JvmField
    var CjpYQGOeTSD = "Generated _dcu event for"
    @JvmField
    var EGkeDNxFZGdZJ = "Resource \""
    @JvmField
    var GUuf = "PROVIDER_GOOGLE_GT_BASEMAP_UPLOAD"
    @JvmField
    var HQWmsAEctTcBhVK = "zzg"
    @JvmField
    var HXKrFnT = ""
    @JvmField
    var HzSvE = "call to 'resume' before 'invoke' with coroutine"
    @JvmField
    var KOvjOJbCNizT = ","
    @JvmField
    var KaUQhHpQY = "Pruned "
    /**
     * Unlike the bare comma above, this carries a trailing space, so joining "a" and "b" with it
     * gives "a, b".
     */
    @JvmField
    var LmRZsHbqJMoMUr = ", "
    @JvmField
    var MyXRRJWyzss = "SM-N920G"
    /**
     * An escaped backslash, so the value is two characters, a backslash and a t, not a tab.
     */
    @JvmField
    var NOOMhUzJjpnijs = "\\t"
    @JvmField
    var OwPGyOElkley = "zzg"
    @JvmField
    var QOWRL = ">"
    @JvmField
    var UPDsuvIjLPj = "denied"
    @JvmField
    var UiobCMNtlZxa = "Firebase-Installations"
    @JvmField
    var XtsoOQdCQPxuV = "Trace '"
    @JvmField
    var YFWXN = "PROVIDER_GOOGLE_MAPFACTS_PRIVACY"
    @JvmField
    var Ydw = " mTargetRequestCode="
    @JvmField
    var ZWc = "view == null"
    @JvmField
    var ZssbYi = "TOGGLE_BUTTON_TAG"
    @JvmField
    var aEVd = "getBoolean"
    @JvmField
    var cQrEEr = " mTag="
    @JvmField
    var chuaPHZgYBoMM = "}\n"
    @JvmField
    var dVMeFmrTpFzT = " is not a ViewGroup"
    @JvmField
    var fgUbPvGZNFqCQY = "Item can't contain more than "
    @JvmField
    var gRAqFgdq = "Failed to delete a MeasurementBatch in a upload_queue table"
    @JvmField
    var hPPG = "Tmp detached view should be removed from RecyclerView before it can be recycled: "
    @JvmField
    var haAFfN = "null"
    @JvmField
    var iWBRe = "PROVIDER_GOOGLE_GEO_UGC_TRUSTED_USERS"
    @JvmField
    var ntofKXFdNWk = "Command not supported"
    @JvmField
    var nwEyBx = "Keyline index "
    @JvmField
    var rgVPUpItKewq = "Image"
    @JvmField
    var rrxVdTPTznve = "App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics"
    @JvmField
    var sMVK = "activity"
    @JvmField
    var sVpOvBGd = "Too many conditional properties, ignoring"
    @JvmField
    var vIQCXEbKRryMDb = "PROVIDER_NZ_PUBLIC_MUNICIPALITY"
    /**
     * Joins transport_contexts to events on context_id and keeps each context row once via
     * distinct, so a context with three events still appears only once in the result.
     */
    @JvmField
    var xDOQOJOE = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
    @JvmField
    var xQRKaBllbZwjDRw = "_cmp"
    @JvmField
    var zDL = "PROVIDER_AT_GOVERNMENT"
}
