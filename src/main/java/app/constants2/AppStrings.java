/*
 * Holds a flat set of public static String values (map and preference keys, log tags, error
 * messages, a format template and punctuation pieces for building text) with no methods, so each
 * field is read directly by name and nothing links one value to another.
 */
package app.constants2;

public class AppStrings {
    public static String gbraidParam = "gbraid";

    public static String toolbarLocationKey = "toolbar_location";

    public static String intentKey = "intent";

    public static String getInputStreamCall = "getInputStream(...)";

    /**
     * Starts with a comma and space so it can be appended after an earlier field, e.g. "id=0" +
     * virtualCameraLabel + true gives "id=0, virtualCamera=true".
     */
    public static String virtualCameraLabel = ", virtualCamera=";

    public static String nestedExpandableGroupError = "Nesting an expandable group inside of another expandable group is not supported!";

    public static String savedStatePrefix = "Saved state of ";

    public static String camera2PackageName = "androidx.camera.camera2";

    public static String referrerKey = "referrer";

    public static String blockingTasksInBufferField = "blockingTasksInBuffer$volatile";

    public static String connectionKey = "connection";

    public static String dailyConversionsCountKey = "daily_conversions_count";

    /**
     * Ends at "tag=" with the parenthesis still open, so a caller appending the tag number must
     * also add ")" itself, e.g. + 5 + ")".
     */
    public static String protobufTagAnnotation = "@com.google.firebase.encoders.proto.Protobuf(tag=";

    public static String imageQualityAnalysisCreateModule = "OPTIONAL_MODULE_IMAGE_QUALITY_ANALYSIS_CREATE";

    /**
     * A standard TLS cipher-suite name, so it must match the platform's spelling exactly to be
     * recognised.
     */
    public static String tlsCipherSuite = "TLS_ECDH_ECDSA_WITH_AES_256_CBC_SHA";

    public static String incompleteDocumentMessage = "Incomplete document";

    public static String readOnlyCollectionMessage = "Operation is not supported for read-only collection";

    public static String backoffKey = "backoff";

    public static String imageQualityAnalysisInferenceModule = "OPTIONAL_MODULE_IMAGE_QUALITY_ANALYSIS_INFERENCE";

    public static String thisMapLabel = "(this Map)";

    public static String ultraMaximumSizeMapLabel = ", ultraMaximumSizeMap=";

    public static String forceOpenCameraMessage = "Attempting to force open the camera.";

    public static String fragmentManagerTag = "FragmentManager";

    public static String openParen = "(";

    public static String iconKey = "icon";

    public static String zzfKey = "zzf";

    public static String lastTemplateVersionKey = "last_template_version";

    /**
     * Meant for String.format with one argument: String.format(requestUpdateInfoFormat, "abc")
     * yields "requestUpdateInfo(abc)".
     */
    public static String requestUpdateInfoFormat = "requestUpdateInfo(%s)";

    /**
     * Begins with a period and space so it continues a preceding sentence rather than standing
     * alone.
     */
    public static String limitCheckHintMessage = ". Limit can be checked with ";

    public static String performancePathPrefix = "/performance/app/android:";

    public static String resultKey = "result";

    public static String customImageLabelingReleaseModule = "OPTIONAL_MODULE_CUSTOM_IMAGE_LABELING_RELEASE";

    public static String unknownValue = "unknown";

    public static String oneValue = "1";

    public static String crashlyticsTag = "FirebaseCrashlytics";

    /**
     * Ends in a colon with no space, so appending -1 gives "...negative value:-1".
     */
    public static String negativeResponseCodeMessage = "HTTP ResponseCode is a negative value:";

    public static String taskPrefix = "Task[";

    /**
     * Holds the same text as fragmentManagerTag, so equals between the two fields returns true.
     */
    public static String fragmentManagerLogTag = "FragmentManager";

    public static String closeBrace = "}";

    public static String sessionConfigFetcherTag = "SessionConfigFetcher";

    public static String zzoKey = "zzo";

    public static String fragmentSamplingPercentageKey = "fragment_sampling_percentage";

    public static String toStringName = "toString";

    public static String imageHeaderParserMissingMessage = "Failed to find image header parser.";

    public static String packageSeparator = ": pkg=";

    public static String ccSuffix = "_cc";

    public static String zzkKey = "zzk";

    public static String slash = "/";

    public static String incognitoModeValue = "INCOGNITO_MODE";

    public static String appExitInfoKey = "appExitInfo";

    public static String dataStorePreferenceManagerName = "dataStorePreferenceManager";

    public static String deviceModelCode = "SM-F900F";

    public static String bindingKey = "binding";

    /**
     * The pipe characters are regex alternation in String.split, so splitting on this token needs
     * Pattern.quote or the result breaks at every empty alternative.
     */
    public static String separatorToken = "|S||P|";

    public static String valueKey = "value";

    public static String postNotificationsPermission = "android.permission.POST_NOTIFICATIONS";

    public static String neverValue = "NEVER";

    public static String hardwareKey = "hardware";

}
