/*
 * Stores named text values as public static, non-final String fields with no methods, and other
 * classes read them directly. Because nothing is final, no read is inlined at compile time and any
 * field can be reassigned at runtime. Several fields repeat the same value but stay independent,
 * so changing one leaves the others as they were.
 */
package app.constants;

public class AppStrings {
    public static String streamingFormatCheckerName = "StreamingFormatChecker";
    public static String fixBackgroundEngagementFlag = "measurement.id.client.sessions.enable_fix_background_engagement";
    public static String dailyEventsCountKey = "daily_events_count";
    public static String toIndexFromIndexMessage = "toIndex < fromIndex";
    /**
     * emptyValueOne through emptyValueFour are four separate fields holding equal values; none is
     * an alias of another.
     */
    public static String emptyValueOne = "";
    public static String zzhKey = "zzh";
    public static String sessionsMemoryCaptureFrequencyFgMsKey = "sessions_memory_capture_frequency_fg_ms";
    /**
     * The question mark is an SQL bind placeholder, so the app id is passed as a separate argument
     * rather than written into the text.
     */
    public static String appIdWhereClause = "app_id = ?";
    public static String dataCollectionStartupFailedMessage = "Data collection startup failed. No data will be collected.";
    public static String nameKey = "name";
    public static String incognitoModeKey = "INCOGNITO_MODE";
    public static String elementsKey = "elements";
    public static String googleGeoConsumerMerchantExperimentsProvider = "PROVIDER_GOOGLE_GEO_CONSUMER_MERCHANT_EXPERIMENTS";
    public static String fontKey = "font";
    public static String platformVersionKey = "platformVersion";
    public static String destinationPrefix = "Destination ";
    public static String emptyValueTwo = "";
    public static String tagNotNullMessage = "tag shouldn't be null";
    public static String parentPathRequiredMessage = "must have a parent path";
    public static String alreadyInPoolMessage = "Already in the pool!";
    public static String closingBraceOne = "}";
    public static String googleOpeningHoursTeamProvider = "PROVIDER_GOOGLE_OPENING_HOURS_TEAM";
    public static String dateTimeFormatPattern = "EEE dd-MMM-yy HH:mm:ss z";
    /**
     * Written with escapes, the value has twenty characters, among them a space, a double quote, a
     * single quote, a slash and one backslash.
     */
    public static String illegalUrlCharacters = " \"':;<=>@[]^`{}|/\\?#";
    public static String closingParenthesis = ")";
    public static String licenseKey = "license";
    public static String nullFramesMessage = "Null frames";
    public static String userAgentHeader = "User-Agent";
    public static String closingBraceTwo = "}";
    public static String jsonWriterClosedMessage = "JsonWriter is closed.";
    public static String emptyValueThree = "";
    public static String emptyValueFour = "";
    public static String unmatchedPfoKey = "unmatched_pfo";
    public static String externalRequestContextPrefix = "ExternalPRequestContext{originAssociatedProductId=";
    public static String initializeState = "INITIALIZE";
    /**
     * A JVM method descriptor for a method with one Context parameter and a DataStore return type.
     */
    public static String getDataStoreSignature = "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;";
    public static String hitRateSeparator = ",hitRate=";
    public static String invalidButtonIdMessage = "Button ID is not valid: ";
    public static String cameraSourceKey = "CAMERA_SOURCE";
    public static String volleyTag = "Volley";

}
