/*
 * Holds shared string literals as fields of one object. Through @JvmField each one becomes a
 * static field that Java reads without a getter. Since each field is a var, any code can reassign
 * it, and every later reader sees the new text.
 */
package constants

object StringConstants {
	@JvmField var visionOcrName: String = "vision.ocr"
	@JvmField var availableValue: String = "available"
	@JvmField var transitioningViews: String = "transitioningViews"
	@JvmField var update: String = "update"
	@JvmField var forOfMarker: String = "FOR_OF"
	@JvmField var view: String = "view"
	@JvmField var lruBitmapPoolName: String = "LruBitmapPool"
	/**
	 * This holds the exact message text that a failed Kotlin cast to Activity produces.
	 */
	@JvmField var nullActivityCastMessage: String = "null cannot be cast to non-null type android.app.Activity"
	@JvmField var stringsClassName: String = "com.google.common.base.Strings"
	@JvmField var binding: String = "binding"
	@JvmField var rightAlignment: String = "RIGHT"
	/**
	 * This ends in a space so that a name can be appended directly.
	 */
	@JvmField var bumpNestingMessage: String = "Bump nesting of "
	@JvmField var invalidNullDbValueMessage: String = "Loaded invalid null value from database"
	@JvmField var astuiSuffix: String = "_astui"
	@JvmField var activity: String = "activity"
	@JvmField var closingBracket: String = "]"
	@JvmField var invalidMagicMessage: String = "Invalid magic"
	@JvmField var aggregatedRemovalEventName = "aggregatedOnDeviceShadowRemovalLogEvent"
	/**
	 * The trailing comma and space let another directive follow when the strings are joined.
	 */
	@JvmField var onlyIfCachedHeader = "only-if-cached, "
	@JvmField var providerBrFundacaoName = "PROVIDER_BR_FUNDACAO_NACIONAL_DO_INDIO"
	@JvmField var invalidContentTypeMessage = "The content type of the response is not a valid content-type:"
	@JvmField var templateVersion = "templateVersion"
	@JvmField var transitionTagPrefix = "mTransition=#"
	@JvmField var suffix = "suffix"
	@JvmField var emptyValue = ""
	@JvmField var legacyTag = "zzf"
	@JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
	@JvmField var remoteModuleLoadError = "Failed to load remote module."
	@JvmField var textLocaleSeparator = ", textLocale="
	@JvmField var paramsSeparator = ",params="
	/**
	 * This begins with ")" and ends with "(", so it only reads correctly between two concatenated
	 * values.
	 */
	@JvmField var sizeGreaterThanMessage = ") is greater than size ("
	@JvmField var userIdentifierPrefix = "User{identifier="
	@JvmField var cslCompatTag = "CSLCompat"
	@JvmField var bookmarks = "bookmarks"
	@JvmField var shouldBufferMode = "SHOULD_BUFFER"
	@JvmField var fetchFailedPrefix = "Fetch failed: "
	/**
	 * The Kotlin escapes make this a set of single characters that includes a double quote and one
	 * backslash.
	 */
	@JvmField var illegalUrlChars = " \"':;<=>@[]^`{}|/\\?#"
	@JvmField var serviceConnectionTimeoutMessage = "Timed out waiting for the service connection"
	/**
	 * The %d expects one integer argument when the text is formatted.
	 */
	@JvmField var sessionStreamSurfaceMessage = "SessionConfig has stream use case but also contains %d surfaces, abort populateSurfaceToStreamUseCaseMapping()."
	@JvmField var emptyText = ""
	@JvmField var installReferrerUnavailableMessage = "Play Service for fetching Install Referrer is unavailable on device"
	@JvmField var enteringNamesFirst = "enteringNames[0]"
	/**
	 * This holds the same text as binding.
	 */
	@JvmField var bindingKey = "binding"
	@JvmField var suspendNoWaiter = "SUSPEND_NO_WAITER"
	@JvmField var unshiftMethod = "unshift"
	@JvmField var fragmentManagerNotAttachedMessage = "FragmentManager has not been attached to a host."
	@JvmField var xKey = "x"
	@JvmField var uiSuffix = "_ui"
	/**
	 * This ends in a space so that a session value can be appended.
	 */
	@JvmField var persistEventFailedMessage = "Could not persist event for session "
	@JvmField var pidSuffix = " pid"
	@JvmField var typeIsPrefix = "Type is "
	@JvmField var systemInfo = "systemInfo"
	@JvmField var hexPrefix = "0x"
	@JvmField var url = "url"
	@JvmField var makerNoteTag = "MakerNote"
}
