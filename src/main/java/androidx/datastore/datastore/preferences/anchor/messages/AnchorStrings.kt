/*
 * Groups compile-time string constants: a regular-expression fragment, keys, labels and message
 * texts. Several messages end in a space, a colon or a bracket so that values can be appended to
 * them.
 */
package androidx.datastore.datastore.preferences.anchor.messages

object AnchorStrings {

    /**
     * In the Kotlin literal each \\ becomes one backslash, so \\$ matches a literal dollar.
     * (?i:...) makes http, https and rtsp match in any case. The optional user part before @
     * allows 1 to 64 characters, with 1 to 25 more after a colon; each character is either a
     * listed symbol or a %XX hex escape.
     */
    const val urlPattern =
        "(((?:(?i:http|https|rtsp)://(?:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,64}(?:\\:(?:[a-zA-Z0-9\\$\\-\\_\\.\\+\\!\\*\\'\\(\\)\\,\\;\\?\\&\\=]|(?:\\%[a-fA-F0-9]{2})){1,25})?\\@)?)?(?:"
    const val closedState = "closed"
    const val superCallDefaultsMessage =
        "Super calls with default arguments not supported in this target, function: setListProperty"
    /**
     * The trailing space lets a name follow it directly.
     */
    const val danglingNameMessage = "Dangling name: "
    const val namePrefix = "name_"
    const val vanillaIceCreamVersion = "VanillaIceCream"
    const val nullString = "NULL"
    const val outdatedFileDeleteMessage = "Failed to delete outdated new file "
    const val sharedPreferencesNameKey = "sharedPreferencesName"
    const val baselineMarginsMessage = "baseline does not support margins"
    const val googleArbitrationProvider = "PROVIDER_GOOGLE_ARBITRATION"
    const val noParentMessage = "No parent"
    /**
     * The trailing space lets a target name follow it directly.
     */
    const val shutdownHookMessage = "Executing shutdown hook for "
    const val contextKey = "context"
    const val expectedValuesPerKeyKey = "expectedValuesPerKey"
    const val targetRotationSeparator = ", getTargetRotation="
    const val valueLabel = "value"
    const val matchingArgsKeySetExpr = "matchingArgs.keySet()"
    const val activeNetworkValidateMessage = "Unable to validate active network"
    const val invalidUserPropertyMessage = "Invalid conditional user property value"
    const val dataStorePreferenceManagerKey = "dataStorePreferenceManager"
    /**
     * The leading colon follows the HTTP/2 pseudo-header naming form.
     */
    const val schemeHeader = ":scheme"
    const val targetContextNullMessage = "targetContext cannot be null!"
    const val workSpecIdKey = "workSpecId"
    const val predicateKey = "predicate"
    const val sgtmUploadEnabledKey = "sgtm_upload_enabled"
    const val thisReceiverKey = "<this>"
    const val requestedPathSegmentsKey = "requestedPathSegments"
    const val dataType = "DATA"
    const val nullDynamicRangeMessage = "Null dynamicRange"
    /**
     * Meant to go between two numbers: "5" + this + "3" + ")" reads "5) is greater than size (3)".
     */
    const val greaterThanSizeMessage = ") is greater than size ("
    const val handlerCastMessage = "null cannot be cast to non-null type android.os.Handler"
    /**
     * The escaped dollar stores the literal text "$name"; no interpolation happens.
     */
    const val nameTemplate = "\$name"
    const val optionalBarcodeModule = "optional-module-barcode"
    const val senderKey = "sender"
    const val closeBracket = "]"
    const val getPathExpr = "getPath(...)"
    const val licensingDisconnectMessage = "Unexpectedly disconnected from the licensing service."
}
