/*
 * Collects string values used as keys, method and format names, device and permission names, and
 * the fixed parts of log and error messages, all exposed as mutable static fields of one object.
 * Other code reads them through ErrorStrings by name. Several entries are prefixes or fragments
 * that only form a full message once a caller appends a value, and two are java.util.Formatter
 * patterns whose placeholders must receive arguments of matching types and order.
 */
package app.errors

object ErrorStrings {
    @JvmField var brokerServiceErrorMessage: String = "Failed to get service from broker. "
    @JvmField var putIntMethod: String = "putInt"
    @JvmField var jobActiveMessage: String = "Job is still new or active: "
    @JvmField var hasKey: String = "has"
    @JvmField var notificationsKey: String = "notifications"
    @JvmField var gifFormat: String = "GIF"
    @JvmField var attributionEligibilityKey: String = "attribution_eligibility_status"
    @JvmField var appUpdateKey: String = "app_update"
    /**
     * Formats one value as at least two lowercase hex digits, zero padded: 10 gives "0a", 255
     * gives "ff", and a Byte of -1 also gives "ff"; an Int above 255 such as 256 gives the wider
     * "100".
     */
    @JvmField var hexByteFormat: String = "%02x"
    @JvmField var finalizingReportMessage: String = "Finalizing report for session "
    @JvmField var collectionSdkNotInstalledName: String = "COLLECTION_SDK_NOT_INSTALLED"
    @JvmField var afterErrorSeparator: String = "] after error["
    @JvmField var restoreBackStackMessage: String = "restoreAllState: back stack #"
    /**
     * Must stay upper case, because HttpURLConnection.setRequestMethod accepts only the exact
     * upper-case method names and throws ProtocolException otherwise.
     */
    @JvmField var postMethod: String = "POST"
    @JvmField var timestampKey: String = "timestamp"
    @JvmField var serviceForMessage: String = "The service for "
    @JvmField var booleanWrapperErrorMessage: String = "Error returning boolean value to wrapper"
    /**
     * coroutineResumeMessage holds the same text in a separate var, so changing one does not
     * change the other.
     */
    @JvmField var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var smA300xzModel: String = "SM-A300XZ"
    @JvmField var readMediaImagesPermission: String = "android.permission.READ_MEDIA_IMAGES"
    @JvmField var fragmentManagerTag: String = "FragmentManager"
    @JvmField var queuedServiceTasksMessage: String = "Processing queued up service tasks"
    @JvmField var engagementResetFixFlag: String = "measurement.fix_engagement_on_reset_analytics_data"
    @JvmField var frcPrefix: String = "frc_"
    @JvmField var templateVersionRetryMessage: String = "Fetched template version is the same as SDK's current version. Retrying fetch."
    @JvmField var sourceAutofillName: String = "SOURCE_AUTOFILL"
    @JvmField var surfaceSuffix: String = " surface"
    @JvmField var quoteForSeparator: String = "' for "
    @JvmField var elementKey: String = "element"
    @JvmField var dynamicRangeMessage: String = "Candidate dynamic range must be fully specified."
    @JvmField var pathDataKey: String = "pathData"
    @JvmField var emptyValue: String = ""
    @JvmField var featureDisabledKey: String = "featureDisabled"
    @JvmField var billingResponseCodeLabel: String = " and billing's responseCode: "
    @JvmField var inputMethodKey: String = "input_method"
    @JvmField var zzfTag: String = "zzf"
    @JvmField var bracketPeriod: String = "]."
    @JvmField var adapterKey: String = "adapter"
    @JvmField var conditionalPropertyFailedMessage: String = "Discarding data. Failed to send conditional user property to service"
    @JvmField var samsungManufacturer: String = "SAMSUNG"
    @JvmField var utf8Charset: String = "UTF_8"
    @JvmField var thisPlaceholder: String = "<this>"
    /**
     * Opens a parenthesised hex value that the caller completes: " (0x" + "%02x".format(10) + ")"
     * gives " (0x0a)".
     */
    @JvmField var hexOpenSuffix: String = " (0x"
    @JvmField var cameraDeviceError: String = "ERROR_CAMERA_DEVICE"
    @JvmField var thumbnailNotFoundMessage: String = "Failed to find thumbnail file"
    @JvmField var coroutineResumeMessage: String = "call to 'resume' before 'invoke' with coroutine"
    /**
     * Takes three arguments in order, a string, an integer and a string: ("hits", 3, "load") gives
     * "Incrementing metric 'hits' to 3 on trace 'load'"; a non-integer in the middle slot makes
     * the formatter throw IllegalFormatConversionException.
     */
    @JvmField var incrementMetricFormat: String = "Incrementing metric '%s' to %d on trace '%s'"
    @JvmField var maxComparisonValueKey: String = "max_comparison_value"
    @JvmField var notificationManagerCastMessage: String = "null cannot be cast to non-null type android.app.NotificationManager"
}
