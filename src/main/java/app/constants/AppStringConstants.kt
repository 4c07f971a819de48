/*
 * Holds fixed text that other code reads: log and error messages, storage and settings keys,
 * Android intent action names and a SQL query. Each value sits on a single shared object as a
 * @JvmField var. Java callers therefore see each one as a public static field. Because the fields
 * are var, any caller can reassign them, and every later reader then sees the new value.
 */
package app.constants

object AppStringConstants {
    @JvmField var getObjectMethod = "getObject"
    @JvmField var deferredDeepLinkNetworkMessage = "Network is not available for Deferred Deep Link request. Skipping"
    @JvmField var oneValue = "1"
    @JvmField var speechRecognizeAction = "android.speech.action.RECOGNIZE_SPEECH"
    @JvmField var integerNotFoundMessage = "Couldn't find a integer value"
    @JvmField var shrunkFieldNameF = "zzf"
    @JvmField var shrunkFieldNameE = "zze"
    @JvmField var meteringRepeatingClearLog = "MeteringRepeating clear!"
    @JvmField var perfMetricNoValidatorsMessage = "No validators found for PerfMetric."
    @JvmField var coroutineResumeError = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var webViewUpdateServiceAction = "android.webkit.WebViewUpdateService"
    @JvmField var firebaseInstanceIdError = "Failed to retrieve Firebase Instance Id"
    @JvmField var internalErrorCode = "ERROR_INTERNAL_ERROR"
    /**
     * The trailing space lets a class name be appended straight after this prefix.
     */
    @JvmField var localModuleDescriptorPrefix = "Local module descriptor class for "
    @JvmField var pathSplitPattern = "|[*]+)/("
    /**
     * The message ends in "view=" so that a view can be appended directly after it.
     */
    @JvmField var dropNoActivityMessage = "Can't handle drop: no activity: view="
    @JvmField var attributionMaxQueueTimeKey = "measurement.rb.attribution.max_queue_time"
    @JvmField var crashlyticsLogTag = "FirebaseCrashlytics"
    /**
     * The single ? is a positional parameter bound to the app id, and limit 1 makes the query
     * return at most one row.
     */
    @JvmField var storageConsentQuery = "select storage_consent_at_bundling from consent_settings where app_id=? limit 1;"
    @JvmField var byteArrayType = "BYTEARRAY"
    @JvmField var uploadMaxQueueTimeKey = "measurement.upload.max_queue_time"
    @JvmField var mstSuffix = "_mst"
    @JvmField var nameKey = "name"
    @JvmField var testKeysBuildMessage = "Test-keys aren't accepted on this build."
    @JvmField var providerMaxximaName = "PROVIDER_MAXXIMA"
    @JvmField var imageAnalysisPrefix = "ImageAnalysis:"
    @JvmField var thirdCookiesKey = "third_cookies"
    @JvmField var closingBraceSpace = "} "
    @JvmField var doubleListPackedType = "DOUBLE_LIST_PACKED"
    @JvmField var appVersionIntKey = "app_version_int"
    @JvmField var tclLabel = "tcl"
    /**
     * The leading comma and space let this be appended after an earlier field in a built-up
     * string.
     */
    @JvmField var applicationBuildSeparator = ", applicationBuild="
    @JvmField var parcelKey = "parcel"
    @JvmField var appStoreSubscriptionCancelEvent = "app_store_subscription_cancel"
    /**
     * The backslash keeps Kotlin from reading $operation as a string template, so the stored value
     * is the literal text "$operation".
     */
    @JvmField var operationKey = "\$operation"
    @JvmField var cipherSuitesIntersectionKey = "cipherSuitesIntersection"
    @JvmField var promptInfoNullMessage = "PromptInfo cannot be null."
    @JvmField var samsungModelName = "SM-G935T"
    @JvmField var collectionSampledState = "COLLECTION_SAMPLED"
    @JvmField var invalidIconMessage = "Invalid icon"
    @JvmField var lempName = "lemp"
    /**
     * The value ends in "=" so that a count can be appended right after it.
     */
    @JvmField var byteCountPrefix = "byteCount="
    @JvmField var completingAlreadyState = "COMPLETING_ALREADY"
    @JvmField var conditionalPropertiesKey = "conditional_properties"
    @JvmField var atSymbol = "@"
}
