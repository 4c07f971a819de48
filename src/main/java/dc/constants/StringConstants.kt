/*
 * Keeps fixed text values in one object so that Kotlin and Java callers read the same strings.
 * Each field is a var, so any code can reassign it, and every later read in the process then sees
 * the new text.
 */
package dc.constants

/**
 * Shared string literals, exposed as public static mutable fields.
 */
object StringConstants {
    @JvmField var modelDownloadLogEventName: String = "modelDownloadLogEvent"
    @JvmField var diskUsedKey: String = "diskUsed"
    @JvmField var keySeparator: String = ":"
    @JvmField var fontRequestPrefix: String = "FontRequest {mProviderAuthority: "
    @JvmField var providerFiGovernment: String = "PROVIDER_FI_GOVERNMENT"
    @JvmField var processDetailsPrefix: String = "ProcessDetails(processName="
    @JvmField var closingBraceSuffix: String = ")}"
    @JvmField var httpScheme: String = "http"
    @JvmField var currentSessionCountKey: String = "current_session_count"
    /**
     * The "?" is a SQL bind placeholder, so the app id is passed as a separate argument and not
     * written into the clause text. appIdEqualsClause below holds the same condition with spaces
     * around "=".
     */
    @JvmField var appIdWhereClause: String = "app_id=?"
    @JvmField var shortTagZze: String = "zze"
    @JvmField var closeParen: String = ")"
    @JvmField var providerDigitalMapProducts: String = "PROVIDER_DIGITAL_MAP_PRODUCTS"
    @JvmField var appsKey: String = "apps"
    /**
     * Holds the same ")" as closeParen but is a separate field, so reassigning one leaves the
     * other unchanged.
     */
    @JvmField var closeParenMarker: String = ")"
    @JvmField var skippingProfileInstallMessage: String = "Skipping profile installation for "
    @JvmField var dotSeparator: String = "."
    @JvmField var doubleType: String = "DOUBLE"
    @JvmField var isModelDownloadedLogEventName: String = "isModelDownloadedLogEvent"
    /**
     * Holds a dotted, package-style key name as text, not the frequency value itself.
     */
    @JvmField var sessionsMemoryCaptureFrequencyBackgroundMs: String = "com.google.firebase.perf.SessionsMemoryCaptureFrequencyBackgroundMs"
    @JvmField var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var resetLocalAnalyticsMessage: String = "Reset local analytics data. records"
    @JvmField var getPackageManagerLabel: String = "getPackageManager(...)"
    @JvmField var connectedToServiceMessage: String = "Connected to service"
    @JvmField var providerGoogleLocalClusteringOperatorOverride: String = "PROVIDER_GOOGLE_LOCAL_CLUSTERING_OPERATOR_OVERRIDE"
    @JvmField var inflateLabel: String = "inflate(...)"
    @JvmField var chipType: String = "Chip"
    @JvmField var appUpdateServiceInterface: String = "com.google.android.play.core.appupdate.protocol.IAppUpdateService"
    @JvmField var gservicesPrefixUri: String = "content://com.google.android.gsf.gservices/prefix"
    @JvmField var shortTagZzi: String = "zzi"
    @JvmField var curStatePrefix: String = "  mCurState="
    @JvmField var appIdColumn: String = "app_id"
    @JvmField var recyclerViewTypeName: String = "RecyclerView"
    @JvmField var firebaseFeatureRolloutsTable: String = "firebase_feature_rollouts"
    @JvmField var simulatorPrefix: String = ", simulator="
    @JvmField var badResponseCodeMessage: String = "Bad response code: "
    @JvmField var appIdEqualsClause: String = "app_id = ?"
    @JvmField var providerSiAgencyForEnvironment: String = "PROVIDER_SI_AGENCY_FOR_ENVIRONMENT"
    @JvmField var vsSuffix: String = "_vs"
    /**
     * Has the same text as resumeBeforeInvokeMessage, so the two compare equal with equals. They
     * are independent fields, though, so reassigning one does not carry over to the other.
     */
    @JvmField var resumeBeforeInvokeCoroutine: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var unableToCreateInstanceMessage: String = "Unable to create instance of "
    @JvmField var captureSessionName: String = "CaptureSession"
}
