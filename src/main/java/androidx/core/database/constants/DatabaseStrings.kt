/*
 * Groups compile-time string constants: keys, labels, single-letter codes, separators and message
 * texts. Being const val, each is inlined into the code that reads it. No constant refers to
 * another.
 */
package androidx.core.database.constants

object DatabaseStrings {
    /**
     * thisReceiverName, thisReceiverLabel and thisParamName all hold "<this>", so comparing by
     * value cannot tell them apart.
     */
    const val thisReceiverName = "<this>"
    const val doubleSpace = "  "
    const val longType = "LONG"
    const val openBraceSpace = " {"
    const val emptyReduceMessage = "Empty array can't be reduced."
    const val fromKey = "from"
    const val mIdParamPrefix = "mId="
    const val thisReceiverLabel = "<this>"
    const val blockAdsKey = "block_ads"
    const val timeKey = "time"
    const val sealedState = "SEALED"
    const val pendingIntentCanceledMessage = "Notification pending intent canceled"
    const val charsetKey = "charset"
    const val prefsSuffix = "_prefs"
    const val anonymousParamName = "<anonymous parameter 0>"
    const val thisParamName = "<this>"
    const val zzgTag = "zzg"
    /**
     * Same text as valueName, and the same as AnchorStrings.valueLabel.
     */
    const val valueKey = "value"
    /**
     * "N" and codeFemale "F" are one-character codes, so the comparisons that read them are
     * case-sensitive.
     */
    const val codeNone = "N"
    const val emptyRoutePopMessage = "Cannot pop up to an empty route"
    const val modelKey = "model"
    const val dbKey = "db"
    const val sliceKey = "slice"
    const val rawModelName: String = "LifecycleMonitor"
    const val iCalEventBegin: String = "BEGIN:VEVENT"
    const val readOnlyCollectionMessage = "Operation is not supported for read-only collection"
    const val smsType = "SMS"
    const val focusCancelMessage = "Cancelled by cancelFocusAndMetering()"
    /**
     * Starts with a space so it can be appended directly: "id" + numPrefix + 3 gives "id num=3".
     */
    const val numPrefix: String = " num="
    const val extraTextKey: String = "android.intent.extra.TEXT"
    const val activityNameKey = "activity_name"
    const val cachedResponseKey = "cachedResponse"
    const val selectInstanceCastMessage =
        "null cannot be cast to non-null type kotlinx.coroutines.selects.SelectInstanceInternal<*>"
    const val jpegSurfaceMessage = "Failed to snapshot: no JPEG Surface."
    const val colonSpace = ": "
    const val selectorKey = "selector"
    const val zzsTag = "zzs"
    const val sharedByteBufferName = "SharedByteBuffer"
    const val nullModelMessage = "Null model"
    const val valueName: String = "value"
    /**
     * Holds source text of an expression as a plain string; nothing here evaluates it.
     */
    const val applyBuilderExpression = "StringBuilder().apply(builderAction).toString()"
    const val inputMergerClassKey = "input_merger_class_name"
    const val codeFemale = "F"
    /**
     * The leading comma-space joins it after an earlier field: "x" + isValidatedSeparator + true
     * gives "x, isValidated=true".
     */
    const val isValidatedSeparator = ", isValidated="
}
