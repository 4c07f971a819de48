/*
 * Keeps a shared table of string values (keys, labels, separators, type names and messages) that
 * other code reads by field name instead of repeating the literals. Each field is a @JvmField var
 * inside an object, so Java callers see a public static field on MiscStrings and Kotlin callers
 * use MiscStrings.name. Callers read the current value at run time, not a copy fixed at compile
 * time, and any code may reassign it. No member holds logic, and the only ordering is that the
 * object initializes all fields on first access.
 */
package app.constants

object MiscStrings {
    @JvmField var lruBitmapPoolName: String = "LruBitmapPool"
    /**
     * Holds text, not a number, so it matches only string comparisons such as code.toString() ==
     * statusCode400; an Int 400 compared to it directly is never equal.
     */
    @JvmField var statusCode400: String = "400"
    /**
     * The leading space lets it be appended straight after another word: "a" + enableFirelogSuffix
     * gives "a enableFirelog".
     */
    @JvmField var enableFirelogSuffix: String = " enableFirelog"
    @JvmField var closingBrace: String = " }"
    @JvmField var profileWrittenForFileName: String = "profileinstaller_profileWrittenFor_lastUpdateTime.dat"
    @JvmField var valueKey: String = "value"
    /**
     * The leading comma and space and the trailing "=" place it between fields of a built string:
     * "x" + maxAllowedDelayLabel + 5 gives "x, maxAllowedDelay=5".
     */
    @JvmField var maxAllowedDelayLabel: String = ", maxAllowedDelay="
    @JvmField var zzmTag: String = "zzm"
    @JvmField var pipeSeparator: String = "|"
    @JvmField var transitionOperationMessage: String = "Transition for operation "
    @JvmField var usCountryCode: String = "US"
    @JvmField var brAguasProviderName: String = "PROVIDER_BR_AGENCIA_NACIONAL_DE_AGUAS"
    @JvmField var reviewTag: String = "review"
    @JvmField var lockFreeNodeCastMessage: String = "null cannot be cast to non-null type kotlinx.coroutines.internal.LockFreeLinkedListNode"
    @JvmField var zzfTag: String = "zzf"
    @JvmField var notCoordinatorChildMessage: String = "The view is not a child of CoordinatorLayout"
    @JvmField var mcGovernmentProviderName: String = "PROVIDER_MC_GOVERNMENT"
    @JvmField var iapSuffix: String = "_iap"
    @JvmField var colonSeparator: String = ":"
    @JvmField var queuedTasksWarning: String = "Tasks have been queued for a long time"
    @JvmField var clientInfoKey: String = "clientInfo"
    @JvmField var networkKey: String = "network"
    @JvmField var chimeraPackageName: String = "com.google.android.gms.chimera"
    @JvmField var tlsEcdhEcdsaRc4Cipher: String = "TLS_ECDH_ECDSA_WITH_RC4_128_SHA"
    @JvmField var hardwareConfigName: String = "HardwareConfig"
    @JvmField var eventsSnapshotKey: String = "events_snapshot"
    @JvmField var backEventKey: String = "backEvent"
    @JvmField var dailyErrorEventsCountKey: String = "daily_error_events_count"
    @JvmField var keyName: String = "key"
    @JvmField var mi8Model: String = "MI 8"
    @JvmField var fontExtension: String = ".font"
    @JvmField var safeBrowsingPrivacyPolicyUrlKey: String = "SAFE_BROWSING_PRIVACY_POLICY_URL"
    @JvmField var connectionKey: String = "connection"
    @JvmField var appsKey: String = "apps"
    @JvmField var fragmentPrefix: String = "Fragment "
    @JvmField var zzgTag: String = "zzg"
    @JvmField var triggeredEventParamsKey: String = "triggered_event_params"
    @JvmField var customModelCreateLogEventName: String = "customModelCreateLogEvent"
    @JvmField var emptyString: String = ""
    @JvmField var zzeTag: String = "zze"
    @JvmField var zzjTag: String = "zzj"
    @JvmField var dialogFragmentNavigatorName: String = "DialogFragmentNavigator"
    @JvmField var cloudWebSearchCloseName: String = "CLOUD_WEB_SEARCH_CLOSE"
    @JvmField var greaterOrEqualOperator: String = " >= "
    @JvmField var backStackDuplicateMessage: String = "This transaction is already being added to the back stack"
    @JvmField var droppingPendingResultMessage: String = "Dropping pending result for request "
    @JvmField var removedMismatchLabel: String = ", but actually removed: "
    @JvmField var diskCacheName: String = "disk-cache"
    @JvmField var architectureNullMessage: String = "Architecture#getValue()::Build.CPU_ABI returned null or empty"
    @JvmField var faceDetectionModuleName: String = "OPTIONAL_MODULE_FACE_DETECTION_RELEASE"
    @JvmField var uploadAlarmName: String = "UploadAlarm"
    @JvmField var makerNoteTag: String = "MakerNote"
    @JvmField var ugcQualityProviderName: String = "PROVIDER_GOOGLE_UGC_QUALITY_CHAINS"
    @JvmField var hostKey: String = "host"
    /**
     * Holds the same text as valueKey, and keyString matches keyName, but each is a separate var,
     * so reassigning one leaves its twin unchanged.
     */
    @JvmField var valueString: String = "value"
    @JvmField var bufferGifDecoderName: String = "BufferGifDecoder"
    @JvmField var keyString: String = "key"
    /**
     * At run time this is two characters, a backslash followed by a double quote, so inserting it
     * into text yields \" rather than a bare quote.
     */
    @JvmField var escapedQuote: String = "\\\""
}
