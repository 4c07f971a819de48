/*
 * Gathers text values as public static, non-final String fields with no methods, which other
 * classes read directly by name. Because they are non-final, none of them is inlined at compile
 * time, and any of them can be replaced at runtime for every later reader. The values include
 * message fragments, SQL, a regular expression and keys.
 */
package id.op;

public class TextStrings {

    public static String textScaleXLabel = ", textScaleX=";
    public static String customBrowserKey = "custom_browser";
    public static String intentKey = "intent";
    public static String beginObjectName = "BEGIN_OBJECT";
    /**
     * Anchored at both ends, so a whole string matches only when each of its characters is in the
     * class. "a%20b" matches, while "a b" and "a/b" fail because space and slash are not listed.
     * The trailing hyphen inside the brackets is a literal.
     */
    public static String uriAllowedPattern = "^[a-zA-Z0-9._!~*')(;:&=+$,%-]*$";
    /**
     * SQLite rejects adding a column that already exists, so this statement can succeed only once
     * per table.
     */
    public static String alterDailyRealtimeDcuSql = "ALTER TABLE apps ADD COLUMN daily_realtime_dcu_count INTEGER;";
    public static String plusVersionName = "PLUS_VERSION";
    public static String typePriorityStreamIdMessage = "TYPE_PRIORITY streamId == 0";
    public static String realClientPackageKey = "com.google.android.gms.signin.internal.realClientPackageName";
    public static String fragmentManagerName = "FragmentManager";
    public static String trackerPrefix = "{tracker=";
    public static String traceEventCountForegroundKey = "com.google.firebase.perf.TraceEventCountForeground";
    public static String tlsDhAnonCipherName = "TLS_DH_anon_WITH_AES_128_GCM_SHA256";
    public static String themeUtilsName = "ThemeUtils";
    public static String webMessageArrayBufferName = "WEB_MESSAGE_ARRAY_BUFFER";
    public static String zzeKey = "zze";
    public static String emptyValueFive = "";
    public static String kotlinAnyName = "kotlin.Any";
    /**
     * Holds the text "1", not a number; numeric use needs parsing, for example with
     * Integer.parseInt.
     */
    public static String oneString = "1";
    public static String dcuSuffix = "_dcu";
    public static String enumListTypeName = "ENUM_LIST";
    public static String productIdLabel = ", productId=";
    public static String microsecondsSuffix = " microseconds";
    public static String applicationContextExpression = "getApplicationContext(...)";
    public static String imageCaptioningCreateName = "ON_DEVICE_IMAGE_CAPTIONING_CREATE";
    /**
     * The escaped literal is a single backslash of length 1. Passed as a regex to String.split, it
     * would throw PatternSyntaxException, since a lone backslash is an incomplete pattern.
     */
    public static String backslashString = "\\";
    public static String isAutoPrefix = "isAuto_";
    public static String afrimappingProvider = "PROVIDER_AFRIMAPPING";
    public static String sessionFinishedStateMessage = "onSessionFinished() should not be possible in state: ";
    public static String failedMakingPrefix = "Failed making ";
    public static String startMonthMessage = "start Month cannot be after current Month";
    public static String appStoreSubscriptionCancelEvent = "app_store_subscription_cancel";
    public static String architectureValueMessage = "Architecture#getValue()::Build.CPU_ABI returned null or empty";
    public static String navControllerViewModelPrefix = "NavControllerViewModel{";
    public static String cloudImageLabelLogEvent = "cloudImageLabelDetectionLogEvent";
    public static String hasExtrasSuffix = ", hasExtras";
    public static String itelModelName = "itel";
    public static String onDemandUploadRateKey = "on_demand_upload_rate_per_minute";
    public static String requestKey = "request";
    public static String mimeTypeKey = "mime_type";
    public static String eglCreateContextName = "eglCreateContext";
    public static String cowiProvider = "PROVIDER_COWI";
    public static String jpegName = "JPEG";
    /**
     * Ends with a colon and a space, so a number is appended after it.
     */
    public static String utf8LengthMessage = "UTF-8 length does not fit in int: ";
    public static String byteStringTypeName = "BYTE_STRING";
    public static String cancelledStatus = "CANCELLED";
    public static String nonIterableMessage = "Non-iterable type in for...of loop.";
    public static String codeScannerCancelledEvent = "CODE_SCANNER_CANCELLED";
    public static String programLoadingFailedMessage = "Program loading failed";
}
