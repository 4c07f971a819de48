/*
 * Holds string literals used as tags, keys, messages, SQL and method signatures. Every field is
 * public static but not final, so any code can reassign one, and every later reader then sees the
 * new value. No field refers to another field.
 */
package app.key.constants;

public class StringConstants {
    public static String fingerprintTag = "fp";
    public static String httpPatchMethod = "PATCH";
    public static String zzjTag = "zzj";
    public static String phoneTypeName = "TYPE_PHONE";
    public static String launchBillingFlowAction = "LAUNCH_BILLING_FLOW";
    /**
     * JVM method descriptor: takes a Context and returns a DataStore.
     */
    public static String homeBookmarkDataStoreSignature = "getHomeBookmarkDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;";
    public static String userAgentHeader = "User-Agent";
    /**
     * Starts and ends with a double quote, so it fits between two quoted values in a message.
     */
    public static String forSourceQuote = "\" for: \"";
    public static String buttonShapeAppearanceError = "Attempted to set ShapeAppearanceModel on a MaterialButton which has an overwritten background.";
    /**
     * Newline, arrow, newline, so each joined item lands on its own line.
     */
    public static String arrowSeparator = "\n->\n";
    public static String gmscoreNetworkMigrationFlag = "measurement.gmscore_network_migration";
    public static String huaweiModelName = "HUAWEI ALE-L04";
    public static String zzhTag = "zzh";
    /**
     * Ends at "Name" with no trailing space or colon, so any appended text follows it directly.
     */
    public static String invalidEventParamNameError = "Invalid default event parameter name. Name";
    public static String errorCodeKey = "errorCode";
    public static String nzGovernmentProvider = "PROVIDER_NZ_GOVERNMENT";
    /**
     * A leading comma and space plus a trailing equals sign place it between fields in a
     * toString-style string.
     */
    public static String sourceSeparator = ", source=";
    /**
     * Begins with a semicolon and a space so it can be appended to an existing message.
     */
    public static String usingDefaultValueSuffix = "; using default value";
    public static String subsManagementIntentAction = "SUBS_MANAGEMENT_INTENT";
    public static String androidIdKey = "android_id";
    /**
     * The trailing space after "Fragment" lets a fragment description follow directly.
     */
    public static String mixedTransitionsError = "Mixing framework transitions and AndroidX transitions is not allowed. Fragment ";
    public static String recordsUnsupportedError = "Records are not supported on this JVM, this method should not be called";
    public static String cacheHitParsedTag = "cache-hit-parsed";
    public static String focusDirectionError = "direction must be one of {FOCUS_FORWARD, FOCUS_BACKWARD}.";
    public static String nullSessionConfigError = "Null sessionConfig";
    public static String rbAttributionFollowupService = "measurement.rb.attribution.followup1.service";
    /**
     * SQL statement that adds an INTEGER column named last_sampled_complex_event_id to the events
     * table.
     */
    public static String alterEventsTableSql = "ALTER TABLE events ADD COLUMN last_sampled_complex_event_id INTEGER;";
    public static String doubleNewline = "\n\n";
    public static String deferredDeepLinkError = "Deferred Deep Link validation failed. gclid, gbraid, deep link";
    public static String nullVariantIdError = "Null variantId";
    public static String cacheEncodedMessage = "Finished encoding source to cache, key: ";
    public static String xTag = "X";
    public static String nullPendingIntentError = "Null pendingIntent";
    /**
     * 2^31 - 1 is the largest Java int, and it is the bound the message cites.
     */
    public static String initialWindowSizeError = "PROTOCOL_ERROR SETTINGS_INITIAL_WINDOW_SIZE > 2^31 - 1";
    public static String fcntKey = "fcnt";
    public static String mvTag = "mv";
    public static String int64ListType = "INT64_LIST";
    public static String toxicityDetectionEvent = "TOXICITY_DETECTION_CREATE_EVENT";
    /**
     * An opening brace padded by a space on each side.
     */
    public static String spacedBrace = " { ";
    public static String webpChunkTypeError = "Encountered invalid length while parsing WebP chunktype";
    public static String sessionIdKey = "session_id";
    /**
     * Ends in "=" so that a value can follow directly.
     */
    public static String callbacksLabel = "mCallbacks=";
    public static String readCalendarPermission = "android.permission.READ_CALENDAR";
    public static String classInitError = "Class initialization cannot fail.";
    public static String libcoreMemoryClass = "libcore.io.Memory";
    public static String messageInfoError = "Unable to get message info for ";
    public static String packageNameKey = "package_name";
    public static String withArgsSeparator = "' with args ";
    public static String removedLifecycleLabel = " -> REMOVED. mLifecycleImpact  = ";
    public static String alpnDisabledError = "ALPN callback dropped: HTTP/2 is disabled. Is alpn-boot on the boot class path?";
    public static String commaSeparator = ",";
    /**
     * A dotted system property name rather than display text.
     */
    public static String maxSpinCyclesProperty = "kotlinx.coroutines.semaphore.maxSpinCycles";
    /**
     * JVM method descriptor with the same Context-to-DataStore shape as
     * homeBookmarkDataStoreSignature.
     */
    public static String dataStoreSignature = "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;";
    public static String zzfTag = "zzf";
}
