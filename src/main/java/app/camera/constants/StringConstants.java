/*
 * Holds literal strings as public static fields, with no methods; callers read them by name. Since
 * the fields are not final, they are not compile-time constants, so each read sees the current
 * value and any reassignment is seen by every reader.
 */
package app.camera.constants;

/**
 * String constants used throughout the application.
 */
public class StringConstants
{
    public static String EFFECT_SUFFIX = "_fx";
    public static String FULL_SPAN_ITEM_PREFIX = "FullSpanItem{mPosition=";
    public static String SAVED_FRAGMENT_STATE_PREFIX = "mSavedFragmentState=";
    /**
     * Carries a space on each side so it can be concatenated between two words without extra
     * padding.
     */
    public static String IN_SEPARATOR = " in ";
    public static String FROM_LAYOUT_SUFFIX = " fromLayout";
    public static String ANIMATION_TAG = "Animation";
    public static String FRAGMENT_MANAGER_TAG = "FragmentManager";

    public static String BUNDLE_KEY = "bundle";
    public static String CALLBACK_KEY = "callback";
    /**
     * Kept as exact dotted text; any edit yields a different key string.
     */
    public static String ALARM_MANAGER_MIN_INTERVAL_KEY = "measurement.alarm_manager.minimum_interval";
    public static String UPLOAD_MAX_QUEUE_TIME_KEY = "measurement.upload.google_signal_max_queue_time";

    public static String CLOUD_DOCUMENT_CLOSE_EVENT = "CLOUD_DOCUMENT_TEXT_CLOSE";
    public static String HOST_TO_ASCII_EXPRESSION = "toASCII(host)";
    public static String DMA_LABEL = "DMA";

    public static String CLOSING_STATE = "CLOSING";
    public static String UPLOAD_NOT_INITIALIZED_MESSAGE = "Not all upload components initialized";

    public static String VALUE_PREFIX = "value_";
    public static String KOTLIN_ARRAY_NAME = "kotlin.Array";

    public static String TRACE_DISABLED_MESSAGE = "Trace feature is disabled.";

    /**
     * Starts with a space, so it appends directly after preceding text.
     */
    public static String USER_AGENT_SUFFIX = " Safari/537.36";

    public static String X86_EMULATOR_MODEL = "Android SDK built for x86";

    public static String PROVIDER_NGA_GNS = "PROVIDER_US_NGA_GNS";
    public static String PROVIDER_NOAA = "PROVIDER_US_NATIONAL_OCEANIC_AND_ATMOSPHERIC_ADMINISTRATION";

    public static String IMAGE_WIDTH_KEY = "ImageWidth";

    /**
     * Both separators hold the same text but are separate fields, so reassigning one leaves the
     * other unchanged.
     */
    public static String KEY_VALUE_SEPARATOR = ": ";
    public static String SEPARATOR_COLON_SPACE = ": ";

    public static String VIEW_MODEL_DEFAULT_KEY_PREFIX = "androidx.lifecycle.ViewModelProvider.DefaultKey:";

    public static String CAMERA_INFO_MISSING_MESSAGE = "The camera info doesn't contain internal implementation.";

    public static String ITERATOR_REMOVE_MESSAGE = "Call next() or previous() before removing element from the iterator.";

    /**
     * Begins with a period and space, so it reads as the continuation of text placed before it.
     */
    public static String JSON_ADAPTER_ERROR_MESSAGE = ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.";

    public static String FLOAT_TYPE = "FLOAT";

    public static String CLOSE_PAREN_PERIOD = ").";

    public static String EXTRA_INPUT_CONTENT_INFO = "androidx.core.view.extra.INPUT_CONTENT_INFO";

    public static String ZZE_TOKEN = "zze";

    /**
     * The word source is part of the literal, not a substituted value.
     */
    public static String EMPTY_NAME_ERROR = "Name must be non-null and non-empty, but given: source";
    public static String PIN_SUFFIX = "_pin";

    public static String SERVICE_WORKER_FILE_ACCESS_FLAG = "SERVICE_WORKER_FILE_ACCESS";
}
