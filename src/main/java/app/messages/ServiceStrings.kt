/*
 * Stores string values for keys, model names, action names and message fragments as public mutable
 * static fields of a single object, read by name from the rest of the app. Some entries are
 * partial messages that begin or end mid-sentence and only read correctly once the caller adds a
 * number or name around them. One entry is a Formatter pattern whose argument count and types must
 * match its placeholders.
 */
package app.messages

object ServiceStrings {
    @JvmField var barrierType: String = "Barrier"
    @JvmField var sharedElementLastInViewsKey: String = "sharedElementLastInViews"
    @JvmField var cloudCropHintLogEventName: String = "cloudCropHintDetectionLogEvent"
    @JvmField var yellowmapAgProviderName: String = "PROVIDER_YELLOWMAP_AG"
    @JvmField var sourceKey: String = "source"
    @JvmField var previousStateLabel: String = " (Previous state: "
    @JvmField var smA525fModel: String = "SM-A525F"
    @JvmField var functionKey: String = "function"
    @JvmField var pixel2Model: String = "Pixel 2"
    @JvmField var proxyBillingActivityName: String = "ProxyBillingActivity"
    @JvmField var zziTag: String = "zzi"
    @JvmField var putLongMethod: String = "putLong"
    @JvmField var armValueKey: String = "arm_value"
    @JvmField var proxySelectorKey: String = "proxySelector"
    @JvmField var zzfTag: String = "zzf"
    @JvmField var firebaseCrashlyticsTag: String = "FirebaseCrashlytics"
    @JvmField var glDrawArraysName: String = "glDrawArrays"
    @JvmField var zzdTag: String = "zzd"
    @JvmField var measurementManagerDisabledKey: String = "measurement_manager_disabled"
    @JvmField var showsUserInterfaceAction: String = "android.support.action.showsUserInterface"
    @JvmField var historyCleanKey: String = "history_clean"
    @JvmField var frameKey: String = "frame"
    @JvmField var eventCountKey: String = "eventCount"
    @JvmField var smG977bModel: String = "SM-G977B"
    @JvmField var activityCreatedThrowableMessage: String = "Throwable caught in onActivityCreated"
    /**
     * Identical text is held in separate fields of other objects, and each must be edited on its
     * own.
     */
    @JvmField var resumeBeforeInvokeMessage: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var argumentNotNullMessage: String = "Argument must not be null"
    /**
     * Starts mid-sentence, so the caller supplies the opening parenthesis and the number: "(" + -3
     * + lessOrEqualZeroPxMessage gives "(-3px) is less or equal to (0px)".
     */
    @JvmField var lessOrEqualZeroPxMessage: String = "px) is less or equal to (0px)"
    /**
     * Needs exactly three integer arguments in this order: (4, 10, 8) gives "Pos: 4, limit: 10,
     * len: 8"; fewer arguments make the formatter throw MissingFormatArgumentException.
     */
    @JvmField var posLimitLenFormat: String = "Pos: %d, limit: %d, len: %d"
    /**
     * The spelling matters where it is passed to TimeZone.getTimeZone, which returns GMT instead
     * of failing when given an ID it does not recognize.
     */
    @JvmField var utcTimeZone: String = "UTC"
    @JvmField var systemKey: String = "system"
    @JvmField var uploadUrlParseFailedMessage: String = "Failed to parse upload URL. Not uploading. appId"
    @JvmField var gridSelectorKey: String = "GRID_SELECTOR_KEY"
    @JvmField var nullUseCaseIdMessage: String = "Null useCaseId"
    @JvmField var bindingKey: String = "binding"
    @JvmField var okioClassName: String = "okio.Okio"
    @JvmField var copyOfSizeExpression: String = "copyOf(this, size)"
    @JvmField var missingPropertiesMessage: String = "Missing required properties:"
    @JvmField var vendingPackageName: String = "com.android.vending"
    @JvmField var failedRequirementMessage: String = "Failed requirement."
}
