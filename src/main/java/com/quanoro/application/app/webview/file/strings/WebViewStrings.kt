/*
 * Gathers string values, including keys, prefixes, suffixes, state names and full or partial
 * messages, into one object whose fields are public, mutable and static to Java callers. Code
 * elsewhere builds messages by joining a prefix or label from here with its own values, so the
 * spaces and punctuation at the ends of these strings are part of the output. Nothing here runs
 * logic or depends on call order beyond the object being initialized on first access.
 */
package com.quanoro.application.app.webview.file.strings

object WebViewStrings {
    @JvmField var dialogFragmentNavigatorKey: String = "DialogFragmentNavigator"
    @JvmField var fireCountKey: String = "fire-count"
    @JvmField var toLowerCaseExpression: String = "this as java.lang.String).toLowerCase(locale)"
    @JvmField var operationsKey: String = "operations"
    @JvmField var barcodeModuleName: String = "optional-module-barcode"
    @JvmField var fileOpenFailedMessage: String = "Failed to open file"
    @JvmField var xt1072Model: String = "XT1072"
    @JvmField var sessionInfoPrefix: String = "SessionInfo(sessionId="
    @JvmField var cisSuffix: String = "_cis"
    @JvmField var putIntMethodName: String = "putInt"
    /**
     * The trailing comma and space let another Cache-Control directive follow directly:
     * publicCachePrefix + "max-age=60" gives "public, max-age=60".
     */
    @JvmField var publicCachePrefix: String = "public, "
    @JvmField var previewSurfaceMessage: String = "Surface requested by Preview."
    @JvmField var zzkTag: String = "zzk"
    @JvmField var glidePrefix: String = "glide-"
    @JvmField var registeredState: String = "REGISTERED"
    @JvmField var nanosecondsSuffix: String = " nanoseconds "
    @JvmField var nfSuffix: String = "_nf"
    @JvmField var contactInfoType: String = "TYPE_CONTACT_INFO"
    @JvmField var smJ701fModel: String = "sm-j701f"
    @JvmField var backgroundKey: String = "background"
    @JvmField var emptyText: String = ""
    @JvmField var encodingPrefix: String = "{encoding="
    @JvmField var pushSessionFailedMessage: String = "Unable to push new session to "
    @JvmField var requiredValueNullMessage: String = "Required value was null."
    @JvmField var addressKey: String = "address"
    @JvmField var signInRequiredState: String = "SIGN_IN_REQUIRED"
    @JvmField var notInitializedMessage: String = "Not initialized"
    @JvmField var dispatcherShutdownMessage: String = "DefaultExecutor was shut down. This error indicates that Dispatchers.shutdown() was invoked prior to completion of exiting coroutines, leaving coroutines in incomplete state. Please refer to Dispatchers.shutdown documentation for more details"
    @JvmField var scannerAutoZoomSuccessName: String = "SCANNER_AUTO_ZOOM_SCAN_SUCCESS"
    /**
     * Used as the gap between a label and its value: "error" + colonSpace + "timeout" gives
     * "error: timeout".
     */
    @JvmField var colonSpace: String = ": "
    @JvmField var argumentsKey: String = "arguments"
    @JvmField var zziTag: String = "zzi"
    @JvmField var manufacturerLabel: String = ", manufacturer="
    /**
     * Matches the name Context.getSystemService expects for a LayoutInflater; a misspelled name
     * makes that call return null rather than throw.
     */
    @JvmField var layoutInflaterService: String = "layout_inflater"
    @JvmField var cleartextTlsMessage: String = "no TLS versions for cleartext connections"
    @JvmField var captureConfigSurfacesLabel: String = ", CaptureConfig Surfaces: "
    /**
     * The trailing space leaves room for the offending number: appending -4 gives "serialized size
     * must be non-negative, was -4".
     */
    @JvmField var serializedSizeNegativeMessage: String = "serialized size must be non-negative, was "
    @JvmField var npaSuffix: String = "_npa"
    /**
     * A single line feed, not the platform line separator, so output joined with it has the same
     * line endings on every system.
     */
    @JvmField var newline: String = "\n"
    @JvmField var nestedBundleMessage: String = "Nested Bundle parameters are not allowed; discarded. event name, param name, child param name"
    @JvmField var measurementInitializedMessage: String = "App measurement initialized, version"
    @JvmField var checkoutOptionKey: String = "checkout_option"
    @JvmField var clickTimestampKey: String = "click_timestamp"
    /**
     * Holds the same text as fields in other objects, each a separate var that must be changed on
     * its own.
     */
    @JvmField var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var endArrayToken: String = "END_ARRAY"
    @JvmField var onResumeEvent: String = "ON_RESUME"
    @JvmField var quickSearchKey: String = "quick_search"
    @JvmField var invalidCallbackTypeMessage: String = "Invalid callback type"
    @JvmField var exifReadErrorMessage: String = "Can't read exif"
    @JvmField var undefinedValue: String = "undefined"
}
