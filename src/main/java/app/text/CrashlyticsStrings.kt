/*
 * Holds fixed text used as message fragments, format strings, keys, field names and identifiers,
 * each as a mutable public static field exposed through @JvmField. Callers build messages by
 * concatenating these pieces with runtime values, or by passing the format string to
 * String.format. Because every field is a var, code anywhere can replace a value, and all later
 * readers see the replacement. No entry depends on another, so the order of use does not matter.
 */
package app.text

/**
 * Shared string constants.
 */
object CrashlyticsStrings {

    @JvmField var toStringCall = "toString(...)"

    @JvmField var dacKey = "_dac"

    /**
     * Meant to be followed by the rejected length; for example, appending 70000 gives "Length too
     * large: 70000".
     */
    @JvmField var lengthTooLargeMessage = "Length too large: "

    /**
     * Contains exactly one %s, so String.format needs one argument; for example, formatting with
     * "timeout" gives "Task to retrieve Installation Id is interrupted: timeout".
     */
    @JvmField var installationIdInterruptedFormat = "Task to retrieve Installation Id is interrupted: %s"

    @JvmField var subscribersKey = "subscribers"

    @JvmField var readOnlyCollectionMessage = "Operation is not supported for read-only collection"

    @JvmField var glidePrefix = "glide-"

    @JvmField var gregorianOnlyMessage = "Only Gregorian calendars are supported."

    @JvmField var utf8Charset = "UTF-8"

    @JvmField var modelSmF916u1 = "SM-F916U1"

    @JvmField var closingParenthesis = ")"

    @JvmField var crashlyticsUserAgent = "Crashlytics Android SDK/19.2.0"

    @JvmField var deferredDeepLinkFailedMessage =
        "Network Request for Deferred Deep Link failed. response, exception"

    @JvmField var bundleKey = "bundle"

    @JvmField var setPropertyName = "SET_PROPERTY"

    @JvmField var sourcePrefix = "source="

    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var delayedUploadMessage = "Starting upload from DelayedRunnable"

    /**
     * The backslash escapes the dollar sign so Kotlin does not read it as a string template. The
     * stored text is therefore _removedRef$volatile, with a literal dollar sign.
     */
    @JvmField var removedRefFieldName = "_removedRef\$volatile"

    @JvmField var lgeManufacturer = "lge"

    @JvmField var activityOptionsBundleExtra = "androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE"

    @JvmField var httpStreamOpenFailedMessage = "Failed to open HTTP stream connection"

    @JvmField var nameKey = "name"

    @JvmField var waitForNextFrameTag = "textureViewImpl_waitForNextFrame"

    @JvmField var fragmentSamplingRateKey = "fpr_vc_fragment_sampling_rate"

    @JvmField var faceMeshCreateLogEvent = "onDeviceFaceMeshCreateLogEvent"

    @JvmField var importanceSeparator = ", importance="

    @JvmField var undeclaredDependencyMessage = "Attempting to request an undeclared dependency "

    /**
     * Begins with ")" so it closes a parenthesis opened in the text placed before it; for example,
     * "count (" plus 0 plus this gives "count (0) must be >= 1".
     */
    @JvmField var mustBeAtLeastOneSuffix = ") must be >= 1"

    @JvmField var closingParenthesisColon = "): "

    /**
     * The leading comma and space place it between two values; for example, "size: 3" plus this
     * plus 2 gives "size: 3, max size: 2".
     */
    @JvmField var maxSizeSeparator = ", max size: "

    @JvmField var getParamValueName = "getParamValue"

    @JvmField var userAttributesTable = "user_attributes"

    /**
     * Holds the same text as internalNameAlt, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var internalName = "zzf"

    @JvmField var disconnectedMeasurementMessage = "Disconnected from device MeasurementService"

    @JvmField var jsonMimeType = "application/json"

    @JvmField var unknownCallbackTypeMessage = "Unknown callback type: "

    @JvmField var subjectSegmentationLoadEvent = "ON_DEVICE_SUBJECT_SEGMENTATION_LOAD"

    @JvmField var defaultAppName = "[DEFAULT]"

    @JvmField var barhopperV3Name = "BarhopperV3"

    @JvmField var gmtZoneId = "GMT"

    @JvmField var latestTemplateVersionNumber = "latestTemplateVersionNumber"

    @JvmField var gmsPackageName = "com.google.android.gms"

    @JvmField var playServicesUtilTag = "GooglePlayServicesUtil"

    @JvmField var codedOutputStreamClassName = "com.google.protobuf.CodedOutputStream"

    @JvmField var internalNameAlt = "zzf"

    @JvmField var stopName = "STOP"
}
