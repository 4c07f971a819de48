/*
 * Holds a flat set of unrelated string constants as one shared singleton. Each one is a public
 * mutable field, so any caller can reassign a value, and every later reader anywhere in the
 * process then sees the new value. Nothing here guards concurrent writes, so reassignment from
 * several threads relies on callers to coordinate.
 */
package app.constants3

object SharedStrings {
    @JvmField var loadersLabel: String = "Loaders:"
    @JvmField var sfixed64ListType: String = "SFIXED64_LIST"
    @JvmField var tcfLabel: String = "TCF"
    @JvmField var tlsCipherSuiteName: String = "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA"
    @JvmField var bufferedStreamClosedMessage: String = "BufferedInputStream is closed"
    @JvmField var internalTag: String = "zzg"
    /**
     * Starts with a comma and a space, so it is built to be placed between two other pieces of
     * text.
     */
    @JvmField var processNameSeparator: String = ", processName="
    @JvmField var localDbWriteErrorMessage: String = "Failed to write entry to local database"
    /**
     * In SQLite, the comparison yields 1 when at least one row has realtime = 1 and 0 otherwise.
     */
    @JvmField var realtimeEventCountQuery: String = "select count(1) > 0 from raw_events where realtime = 1"
    @JvmField var lastAdvertisingIdResetKey: String = "last_advertising_id_reset"
    @JvmField var sizeSeparator: String = ", size: "
    @JvmField var huaweiManufacturer: String = "Huawei"
    @JvmField var startedTwiceMessageSuffix: String = " was started more than once. Each instance of"
    @JvmField var transitionCompleteMessagePrefix: String = "Marking transition complete for entry "
    @JvmField var onErrorTimeoutMessage: String = "Don't need the onError timeout handler."
    @JvmField var spliceOperation: String = "splice"
    @JvmField var viewParentPrefix: String = "ViewParent "
    @JvmField var faceMeshAggregateEventName: String = "aggregatedOnDeviceFaceMeshLogEvent"
    @JvmField var okHttpLibraryName: String = "OkHttp"
    @JvmField var handlerKey: String = "handler"
    @JvmField var positivoLabel: String = "positivo"
    @JvmField var negativeButtonTextKey: String = "NEGATIVE_BUTTON_TEXT_KEY"
    @JvmField var frameLayoutCastMessage: String = "null cannot be cast to non-null type android.widget.FrameLayout"
    /**
     * Same text as thisReceiverName below, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var thisParameterName: String = "<this>"
    @JvmField var recyclerViewName: String = "RecyclerView"
    @JvmField var teleAtlasCodepointKey: String = "PROVIDER_TELE_ATLAS_CODEPOINT"
    @JvmField var requestBodyRequiredSuffix: String = " must have a request body."
    @JvmField var volleyLibraryName: String = "Volley"
    @JvmField var readMode: String = "r"
    /**
     * Holds three separate delimiter characters in one string, not a single three-character
     * separator.
     */
    @JvmField var cookieSeparators: String = "=,;"
    @JvmField var thisReceiverName: String = "<this>"
    @JvmField var uptimeMsKey: String = "uptime_ms"
    @JvmField var deviceSupportsAotProfileMessage: String =
        "This device doesn't support aot. Did you call deviceSupportsAotProfile()?"
    @JvmField var keyName: String = "key"
    @JvmField var filenameKey: String = "filename"
    @JvmField var canonicalPathErrorPrefix: String = "Failed to resolve canonical path for "
    @JvmField var nameKey: String = "name"
    @JvmField var imageQualityLoadEventName: String = "onDeviceImageQualityAnalysisLoadLogEvent"
    @JvmField var glideCompressionQualityKey: String =
        "com.bumptech.glide.load.resource.bitmap.BitmapEncoder.CompressionQuality"
    /**
     * This is the one-character string "0", not a number, so compare it as text.
     */
    @JvmField var zeroString: String = "0"
    @JvmField var viewStateKey: String = "viewState"
    @JvmField var textScaleKey: String = "android:textscale:scale"
    @JvmField var initializedState: String = "INITIALIZED"
    @JvmField var objectFieldOffsetName: String = "objectFieldOffset"
    @JvmField var utf8LengthOverflowMessage: String = "UTF-8 length does not fit in int: "
    @JvmField var benchmarkOperationExtra: String = "EXTRA_BENCHMARK_OPERATION"
    @JvmField var poseInferenceEventName: String = "ON_DEVICE_POSE_INFERENCE"
    @JvmField var xtSuffix: String = "_xt"
    /**
     * Named in upper case like a constant, yet it is a var like the rest and can be reassigned.
     */
    @JvmField var HOST_PREFIX: String = "["
}
