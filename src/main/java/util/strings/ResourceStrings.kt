/*
 * Holds fixed text used as message fragments, database keys and statements, tokens and names, each
 * exposed as a mutable static field through @JvmField. Callers use entries directly or combine
 * them with runtime values, and some entries are SQL meant for a database call. Since the fields
 * are var, any reassignment is seen by every later reader.
 */
package util.strings

/**
 * Shared string constants.
 */
object ResourceStrings {

    @JvmField var delayedPostFailedMessage = "Failed to schedule delayed post. time"

    @JvmField var captureSessionTag = "CaptureSession"

    @JvmField var serializedNpaMetadataKey = "serialized_npa_metadata"

    @JvmField var notifManCompatName = "NotifManCompat"

    @JvmField var appSuffix = " app"

    @JvmField var marginsNotSetMessage =
        "Unable to update margins because original view margins are not set"

    @JvmField var measurementConfigCacheTime = "measurement.config.cache_time"

    @JvmField var beginArrayToken = "BEGIN_ARRAY"

    @JvmField var webviewCacheDbName = "webviewCache.db"

    @JvmField var uint64Type = "UINT64"

    @JvmField var cpsDisplayStrKey = "cps_display_str"

    @JvmField var lockedNotFocusedState = "LOCKED_NOT_FOCUSED"

    @JvmField var internalName = "zzg"

    @JvmField var fragmentPrefix = "Fragment "

    @JvmField var fiKey = "_fi"

    @JvmField var installationUuidSuffix = " installationUuid"

    @JvmField var textAppearanceName = "TextAppearance"

    @JvmField var translatorCreateEvent = "ON_DEVICE_TRANSLATOR_CREATE"

    @JvmField var undefinedAwbStateMessage = "Undefined awb state: "

    @JvmField var imageAnalysisProxyProviderKey =
        "camerax.core.imageAnalysis.imageReaderProxyProvider"

    @JvmField var nullInterfaceMessage = "Null interface"

    @JvmField var materialBackHelperTag = "MaterialBackHelper"

    @JvmField var enablePlusKey = "enable_plus"

    @JvmField var appIdKey = "app_id"

    @JvmField var nullMetricNameMessage = "Metric name must not be null"

    /**
     * Padded with a space on both sides so it fits between two operands; for example, "a" plus
     * this plus 1 gives "a >= 1".
     */
    @JvmField var greaterOrEqualSeparator = " >= "

    @JvmField var cipherSuitePrefix = "cipherSuite == "

    /**
     * A SQL selection with one "?" placeholder, so a query using it must supply exactly one
     * selection argument, which is bound in place of the "?".
     */
    @JvmField var appIdSelection = "app_id=?"

    @JvmField var otherInternalName = "zzh"

    @JvmField var nullStringCastMessage = "null cannot be cast to non-null type kotlin.String"

    @JvmField var radixToStringCall = "toString(this, checkRadix(radix))"

    @JvmField var getMenuInflaterCall = "getMenuInflater(...)"

    /**
     * Ends with "0x" ahead of hex digits; for example, appending Integer.toHexString(2131230721)
     * gives "Can't load badge resource ID #0x7f080001".
     */
    @JvmField var badgeResourceErrorPrefix = "Can't load badge resource ID #0x"

    /**
     * The backslash is escaped in source, so the stored text is two characters: a backslash
     * followed by a single quote.
     */
    @JvmField var escapedQuote = "\\'"

    @JvmField var notVerifiedSuffix = " not verified (no certificates)"

    @JvmField var functionsPackagePrefix = "kotlin.jvm.functions."

    /**
     * A SQLite ALTER TABLE statement that adds a TEXT column to apps. SQLite fails it once the
     * column already exists, so it can run only once per database.
     */
    @JvmField var alterAppsFirebaseInstanceIdSql = "ALTER TABLE apps ADD COLUMN firebase_instance_id TEXT;"

    @JvmField var childViewEnabledFieldName = "mIsChildViewEnabled"

    @JvmField var notCompletedMessage = "Not completed"

    @JvmField var endArrayToken = "END_ARRAY"

    /**
     * Kept as exact text, including the angle brackets, and is used whole rather than joined with
     * other values.
     */
    @JvmField var receiverName = "<this>"

    @JvmField var licenceAppKey = "licence_app"

    @JvmField var nullUseCaseConfigMessage = "Null useCaseConfig"

    @JvmField var deepLinkAttributesMessage =
        "Every <deepLink> must include at least one of app:uri, app:action, or app:mimeType"
}
