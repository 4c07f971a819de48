/*
 * Holds shared string literals as public static fields, which other code reads by name as keys,
 * type labels, tag names, message text and format pieces.
 */
package mb.constants;

public class StringConstants {
    public static String EMPTY = "";
    public static String FP_SUFFIX = "fp";
    public static String VERSION_SUFFIX_A = "_v";
    /**
     * Format specifier for String.format that renders one integer in decimal, so 42 becomes "42".
     */
    public static String INT_FORMAT = "%d";
    /**
     * Begins with a comma and space so it can follow earlier text: "a" + this + "b" gives "a,
     * modes=b".
     */
    public static String MODES_SEPARATOR = ", modes=";
    /**
     * SQL selection with one placeholder; the app id is passed as a separate selection argument.
     */
    public static String APP_ID_WHERE_CLAUSE = "app_id=?";
    public static String MATERIAL_BACK_HELPER_NAME = "MaterialBackHelper";
    public static String DAILY_ERROR_EVENTS_COUNT_KEY = "daily_error_events_count";
    public static String UNKNOWN_LABEL = "<Unknown>";
    public static String WEBSITE_URL_KEY = "website_url";
    public static String REMOTE_CONFIG_NAME = "FirebaseRemoteConfig";
    /**
     * Holds the same text as VERSION_SUFFIX_A.
     */
    public static String VERSION_SUFFIX_B = "_v";
    public static String RAW_EVENTS_KEY = "raw_events";
    public static String PLUS_VERSION_KEY = "PLUS_VERSION";
    public static String VIEW_COMPAT_NAME = "ViewCompat";
    public static String UINT64_LIST_PACKED_TYPE = "UINT64_LIST_PACKED";
    public static String PACKAGE_NAME_KEY = "package_name";
    public static String SLONG_TYPE = "SLONG";
    public static String ZZE_LOOKUP_NAME = "zze";
    /**
     * Name of the hidden field through which a Java inner class instance refers to its enclosing
     * instance.
     */
    public static String OUTER_INSTANCE_FIELD = "this$0";
    public static String WEB_RESOURCE_ERROR_DESCRIPTION_METHOD = "WEB_RESOURCE_ERROR_GET_DESCRIPTION";
    public static String ZZK_LOOKUP_NAME = "zzk";
    public static String DEVICE_MODEL_SM_G9880 = "SM-G9880";
    public static String EXIF_BYTE_ALIGN_MESSAGE = "readExifSegment: Byte Align MM";
    /**
     * The trailing space separates the prefix from the value appended after it.
     */
    public static String STATUS_PREFIX = "status: ";
    public static String TFLITE_DYNAMITE_PACKAGE = "com.google.android.gms.tflite_dynamite";
    public static String VENDING_PACKAGE = "com.android.vending";
    public static String GPS_TIME_STAMP_TAG = "GPSTimeStamp";
    public static String HTTPS_SCHEME = "https";
    public static String IMAGE_WIDTH_TAG = "ImageWidth";
    public static String GAD_SOURCE_KEY = "gad_source";
    public static String CLOUD_TEXT_DETECT_TYPE = "CLOUD_TEXT_DETECT";
    public static String VALUE_KEY = "value";
    public static String VALUE_CASE_NULL_MESSAGE = "Value case is null.";
    public static String ZZL_LOOKUP_NAME = "zzl";

}
