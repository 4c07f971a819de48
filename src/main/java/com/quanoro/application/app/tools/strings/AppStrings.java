/*
 * Keeps a set of text values as public static String fields in a class with no methods and no
 * instance state. Each field is bound only to its literal text. The static initializer assigns the
 * values when the class is first initialized. Because no field is final, any code can reassign
 * them at run time, and readers always see the current value rather than a copy made at compile
 * time.
 */
package com.quanoro.application.app.tools.strings;

public class AppStrings {

    /**
     * Starts with a dot, so an endsWith test with it accepts a host name such as a.gov but rejects
     * one like agov, which lacks the dot.
     */
    public static String govDomainSuffix = ".gov";

    public static String beginEndIndexMessage = "Beginning index larger than ending index: ";

    public static String firebaseSessionsTag = "FirebaseSessions";

    public static String registrationStatusSuffix = " registrationStatus";

    public static String dailyEventsCountKey = "daily_events_count";

    public static String motorolaManufacturer = "motorola";

    public static String keyName = "key";

    public static String stringListType = "STRING_LIST";

    public static String optionalUpdateSuffix = ", isOptionalUpdate=";

    public static String smartReplyBlacklistUpdate = "ON_DEVICE_SMART_REPLY_BLACKLIST_UPDATE";

    public static String cloudSafeSearchDetect = "CLOUD_SAFE_SEARCH_DETECT";

    public static String fePerfEnabledMessage = "Setting app measurement enabled (FE)";

    public static String fragmentSamplingRateKey = "com.google.firebase.perf.FragmentSamplingRate";

    /**
     * Has a space on each side, so joining a width and height gives, for example, 640 + xSeparator
     * + 480 = 640 x 480.
     */
    public static String xSeparator = " x ";

    /**
     * HTTP header field names are case-insensitive, so an exact equals against this text would not
     * match a header sent as user-agent.
     */
    public static String userAgentHeader = "User-Agent";

    public static String evEventPrefix = "_ev";

    public static String installReferrerUnavailableMessage = "Install Referrer Reporter is not available";

    public static String zzlLabel = "zzl";

    public static String pendingState = "PENDING";

    public static String noCacheHeader = "no-cache";

    public static String emptyText = "";

    public static String samsungA14Model = "SM-A146U";

    public static String sessionPrefix = "_s";

    public static String accountAccessorInterface = "com.google.android.gms.common.internal.IAccountAccessor";

    /**
     * Same text as GolYDogih.OqyhAyGT. The two literals start as one interned String object even
     * across classes, yet each field can be reassigned independently.
     */
    public static String thisReceiverKey = "<this>";

    public static String samsungManufacturer = "SAMSUNG";

    public static String constraintSetName = "ConstraintSet";

    public static String adPersonalizationKey = "ad_personalization";

    public static String notifyTriggerUrisBackgroundKey = "measurement.config.notify_trigger_uris_on_backgrounded";

    public static String crashlyticsName = "FirebaseCrashlytics";

    public static String phoneskyVerificationName = "PhoneskyVerificationUtils";

    public static String originalImageSizeKey = "originalImageSize";

    public static String analyticsUnavailableMessage = "The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.";

    public static String bytesType = "BYTES";

    public static String binderDiedSuffix = " : Binder has died.";

    public static String remoteConfigLogEventName = "remoteConfigLogEvent";

    public static String uploadHeadersKey = "upload_headers";

    public static String bitwiseLeftShiftType = "BITWISE_LEFT_SHIFT";

    public static String pngFormat = "PNG";

    public static String kazamProvider = "PROVIDER_KAZAM";

    public static String gclidParam = "_lgclid";

    public static String resultAlreadyInstalledMessage = "RESULT_ALREADY_INSTALLED";

    public static String angleBracketDotSuffix = ">.";

    public static String falkplanAndesProvider = "PROVIDER_FALKPLAN_ANDES";

    public static String automotiveFeature = "android.hardware.type.automotive";

    public static String nullSessionConfigMessage = "Null sessionConfig";

    public static String processNameSuffix = " processName";

    public static String emptyListMessage = "List is empty.";

    public static String dheDssCamelliaCipher = "TLS_DHE_DSS_WITH_CAMELLIA_128_CBC_SHA";

    public static String closedState = "closed";

    public static String onDeviceImageQualityCreate = "ON_DEVICE_IMAGE_QUALITY_ANALYSIS_CREATE";

    public static String existingLoadMessage = "Added to existing load";

    public static String holderKey = "holder";

    public static String atSymbol = "@";

    public static String fixed32ListPackedType = "FIXED32_LIST_PACKED";

    /**
     * A regex character class that matches exactly one character from this set: double quote, <,
     * >, ^, backtick, {, | and }. Inside brackets these characters need no escaping, since ^ is
     * not first. The backslash only escapes the quote for the Java literal, so find() on a<b
     * succeeds at the <.
     */
    public static String unsafeCharsRegex = "[\"<>^`{|}]";

}
