/*
 * Holds string keys, labels and message templates as static fields; @JvmField exposes each var to
 * Java without accessors, so any caller may reassign a value and all later readers see the new
 * one.
 */
package app.constants2

internal object StringConstants {
    @JvmField
    var previousBundleEndKey = "previous_bundle_end_timestamp_millis"
    @JvmField
    var providerFrCadastre = "PROVIDER_FR_CADASTRE"
    @JvmField
    var screenReportingEnabledKey = "google_analytics_automatic_screen_reporting_enabled"
    /**
     * Format template for String.format with one %s argument; formatting it with no arguments
     * throws MissingFormatArgumentException.
     */
    @JvmField
    var dateParseErrorFormat = "Unable to parse dateStr: %s, falling back to 0"
    @JvmField
    var skipSecurityCheckKey = "SKIP_SECURITY_CHECK"
    @JvmField
    var compressedBitsPerPixelKey = "CompressedBitsPerPixel"
    @JvmField
    var equalsSign = "="
    @JvmField
    var newline = "\n"
    @JvmField
    var sslCipherSuiteName = "SSL_DH_anon_EXPORT_WITH_RC4_40_MD5"
    @JvmField
    var providerNobil = "PROVIDER_NOBIL"
    @JvmField
    var appCompatThemePrefix = "Theme.AppCompat"
    @JvmField
    var viewKey = "view"
    @JvmField
    var crashedValue = "crashed"
    @JvmField
    var setterParamName = "<set-?>"
    @JvmField
    var grantedValue = "granted"
    @JvmField
    var callKey = "call"
    /**
     * The trailing space lets a value be appended directly, giving for example "state: 3".
     */
    @JvmField
    var stateLabel = "state: "
    /**
     * Also ends in a space, so appending 42 yields "Invalid bitset value 42".
     */
    @JvmField
    var invalidBitsetValuePrefix = "Invalid bitset value "
    @JvmField
    var sendDataKey = "send_data"
    @JvmField
    var cacheControlHeader = "Cache-Control"
    @JvmField
    var readOnlyCollectionMessage = "Operation is not supported for read-only collection"
    /**
     * Takes two %s arguments in order: the metadata key first, then the type found.
     */
    @JvmField
    var metadataKeyTypeMessage = "Metadata key %s contains type other than int: %s"
    @JvmField
    var emptyDetailMessage = "Detail message must not be empty"
    @JvmField
    var bodyNotNullMessage = ".body != null"
    @JvmField
    var onDeviceFaceCreateKey = "ON_DEVICE_FACE_CREATE"
    @JvmField
    var dataBitsOverflowMessage = "data bits cannot fit in the QR Code"
    /**
     * Holds the same text as resumeBeforeInvokeMessage, but as a separate var, so reassigning
     * either leaves the other unchanged.
     */
    @JvmField
    var resumeBeforeInvokeCoroutineMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField
    var invalidEnumMapTypeMessage = "Invalid EnumMap type: "
    @JvmField
    var closeBracket = "]"
    @JvmField
    var typefaceInitMessage = "TypefaceCompat static init"
    @JvmField
    var sessionDetailsPrefix = "SessionDetails(sessionId="
    @JvmField
    var availabilityPackageName = "com.google.android.gms.availability"
    @JvmField
    var osKey = "os"
    @JvmField
    var urlKey = "url"
    @JvmField
    var fragmentManagerTag = "FragmentManager"
    /**
     * Equals closeBracket followed by a space, so "[a" + bracketSpace + "b" reads "[a] b".
     */
    @JvmField
    var bracketSpace = "] "
    @JvmField
    var openBrace = "{"
    @JvmField
    var bitsDataMismatchMessage = "Number of bits and data bytes does not match"
    @JvmField
    var providerGeoplan = "PROVIDER_GEOPLAN"
    @JvmField
    var instanceKey = "instance"
    @JvmField
    var engagementTimeKey = "_et"
    @JvmField
    var uploadQueueEmptyMessage = "Upload queue has no batches for appId"
    @JvmField
    var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField
    var organizationKey = "organization"
    @JvmField
    var linesKey = "lines"
}
