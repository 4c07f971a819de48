/*
 * Holds a further batch of text values as public static String fields, with no methods or instance
 * state. Every value comes from a literal assigned by the static initializer when the class is
 * first initialized. Because the fields are not final, reads see whatever was last assigned, and a
 * reassignment in one place affects every reader of that field.
 */
package resources;

public class ResourceStrings {

    public static String jClassName = "jClass";

    /**
     * Begins with a space and ends with an equals sign, so a concatenation such as 3 +
     * beginIndexSuffix + 5 yields 3 < beginIndex=5 with no extra spacing.
     */
    public static String beginIndexSuffix = " < beginIndex=";

    public static String mobileSuplType = "MOBILE_SUPL";

    public static String glFramebufferTextureName = "glFramebufferTexture2D";

    public static String savedDialogStateKey = "android:savedDialogState";

    public static String samsungA705mnModel = "SM-A705MN";

    public static String proxySelectorPrefix = "proxySelector=";

    public static String contentProviderQueryMessage = "ContentProvider query failed";

    public static String nameSeparator = ",name=";

    public static String numAttemptsKey = "num_attempts";

    public static String kotlinArrayName = "kotlin.Array";

    public static String inflateExpression = "inflate(...)";

    public static String putLongName = "putLong";

    public static String lambdaSuffix = "1$";

    public static String imageWidthTag = "ImageWidth";

    public static String enqueueFailedMessage = "Failed to enqueue message ";

    public static String unreadParcelMessage = "Parcel data not fully consumed, unread size: ";

    public static String noExternalUpdatesMessage = "No external updates";

    /**
     * The two newline escapes make this a three-line message. The two trailing spaces indent
     * whatever text is appended onto the last line.
     */
    public static String dynamicRangeMessage = "Requested dynamic range is not supported. Defaulting to STANDARD dynamic range profile.\nRequested dynamic range:\n  ";

    public static String activityTag = "activity";

    public static String tryOpenCameraPrefix = "tryOpenCamera(";

    public static String badResponseCodeMessage = "Bad response code: ";

    public static String reflectionFailureMessage = "Couldn't use Java reflection to implement protocol message reflection.";

    public static String conditionalPropertiesError = "Failed to get conditional properties; remote exception";

    /**
     * Begins with a slash, so under standard URI reference resolution it replaces the whole path
     * of a base address. Resolved against a base path of /a/b.html, it gives /favicon.ico on the
     * same host.
     */
    public static String faviconPath = "/favicon.ico";

    /**
     * Java turns a null reference into this same text in string concatenation and in
     * String.valueOf(Object). Comparing against it therefore cannot tell a null value from the
     * four letters null.
     */
    public static String nullString = "null";

    public static String zzfLabel = "zzf";

    public static String sizeSuffix = ", Size:";

    public static String noActivityResultMessage = "No Activities were started for result for ";

    public static String closeParen = ")";

    public static String geoBeegeesProvider = "PROVIDER_GOOGLE_BEEGEES";

    public static String failedConfigFetchColumnSql = "ALTER TABLE apps ADD COLUMN failed_config_fetch_time INTEGER;";

    public static String timeUnitKey = "timeUnit";

    public static String onDeviceImageQualityLogEvent = "onDeviceImageQualityAnalysisCreateLogEvent";

    public static String emptyString = "";

    public static String samplingRateKey = "sampling_rate";

    public static String backgroundKey = "background";

    public static String bytesTag = "BYTES";

    /**
     * Ends with type=, so a value appended directly after it reads as, for example, type=9.
     */
    public static String typeRangeMessage = "type needs to be >= FIRST and <= LAST, type=";

    public static String zziLabel = "zzi";

    public static String preDecrementType = "PRE_DECREMENT";

    public static String geoDealsProvider = "PROVIDER_GOOGLE_GEO_DEALS";

    public static String enterAnimPrefix = "mEnterAnim=#";

    public static String flickrProvider = "PROVIDER_FLICKR";

}
