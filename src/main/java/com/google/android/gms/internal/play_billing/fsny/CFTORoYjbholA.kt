/*
 * Holds fixed text for error and log messages, keys, names and separators, each as a public static
 * var exposed to Java through @JvmField. Callers either use an entry whole or join it with runtime
 * values, so leading and trailing spaces, commas and colons matter. If a separator loses its
 * padding, the joined messages run together. Any code can reassign a field, and later reads return
 * the new value.
 */
package com.google.android.gms.internal.play_billing.fsny

/**
 * Shared string constants.
 */
object CFTORoYjbholA {

    @JvmField var CdUDCVjyAuE = "PROTOCOL_ERROR: TYPE_PUSH_PROMISE streamId == 0"

    @JvmField var DLoDpbMnuQGVtgL = "There is a new zoomRatio being set"

    /**
     * Starts with a space so it can follow a name; for example, "context" plus this gives "context
     * is null.".
     */
    @JvmField var DbFdm = " is null."

    @JvmField var GDhANuFnAPvm = "onDeviceBarcodeDetectionLogEvent"

    @JvmField var GDmqPgKi = "inFragment"

    @JvmField var GKjuNHkRYZwKp =
        "NavigationView back progress requires the direct parent view to be a DrawerLayout."

    @JvmField var GfUZknAxJRwURE = "}@"

    @JvmField var GpIRbdnSFOSAM = "Cannot set vertical offset for MODE_DIALOG, ignoring"

    @JvmField var HUixWjQoOuHw = "google_app_id"

    @JvmField var IYxuqKNhXxep = "update.precondition.failures:nonblocking.destructive.intent"

    @JvmField var IyNIxCtXeLUk = "SOURCE_APP"

    @JvmField var JGhsEnQGFImxuHd = "ON_DEVICE_TRANSLATOR_CLOSE"

    @JvmField var Jcoarw = "SOURCE_DRAG_AND_DROP"

    @JvmField var KscOKStGcMI = "origin"

    @JvmField var LZRgvobpRneMm = "firebase_crashlytics_collection_enabled"

    @JvmField var LejJOoqXUToM = "TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256"

    @JvmField var MSfPppCXIVPuc = ". This is likely due to a circular dependency."

    @JvmField var NNwoKrlrRdRRQ = "_iap"

    @JvmField var OzQsef = "Fetching config failed. code, error"

    @JvmField var QKS = "null cannot be cast to non-null type kotlinx.coroutines.flow.SharedFlowImpl.Emitter"

    @JvmField var RWPhJpxq = "config_last_modified_time"

    @JvmField var SOjsYMHSNglwRr = "transport_contexts"

    @JvmField var SPwnoek = "_o"

    @JvmField var VKiyry = "Error storing trigger URI. appId"

    @JvmField var VSLnECLWQPZ = "FirebaseRemoteConfig"

    @JvmField var WOEQAmpVPA = "entry"

    @JvmField var Xvdn = "logSource"

    @JvmField var YNSljuLwpu = "packageManager"

    @JvmField var ZHxLGMnfOZHLGh = "firebase_analytics_collection_enabled"

    @JvmField var ZJXxlia = "website_url"

    /**
     * The leading comma and the trailing "=" fit it between fields; for example, "a=1" plus this
     * plus "{}" gives "a=1, maximumSizeMap={}".
     */
    @JvmField var ZvSMgT = ", maximumSizeMap="

    @JvmField var ZyjXLeH = "kotlin.collections.MutableMap"

    @JvmField var acbmOsHvlImCP = "unexpected-json-structure"

    @JvmField var amVysDdwIfv = ""

    @JvmField var cOtloTyldUf = ""

    @JvmField var dTeAhQztEWgfItf = "device_info"

    @JvmField var jdGAiPRPHDngKit = "(2)Error querying user properties"

    @JvmField var kgavAo = "argRegex.toString()"

    @JvmField var mzqd = "SM-F916W"

    @JvmField var ouU = "other"

    @JvmField var pKzke = "configs_key"

    /**
     * Ends with ": " so a detail can be appended after the fixed part of the message.
     */
    @JvmField var pQdLifsyc = "CodedOutputStream was writing to a flat byte array and ran out of space.: "

    @JvmField var qoV = "android.hardware.type.watch"

    /**
     * The trailing space separates it from the name appended after it; for example, plus "CAMERA"
     * gives "Permission CAMERA".
     */
    @JvmField var tPufHtiDgzrjo = "Permission "

    @JvmField var tUk = "BitsPerSample"

    @JvmField var ucqjFmfzQlIJpKD = "Failed invoking canAccess"

    @JvmField var vLrwTtmNMJe = "XT939G"

    @JvmField var vhnwn = "_ln"

    /**
     * The leading space lets it follow a name directly; for example, "url" plus this gives "url
     * must be set".
     */
    @JvmField var volJCAsTyBXhfp = " must be set"

    /**
     * The comma, the space and the "=" frame a value placed between fields, as in ",
     * mobileSubtype=3".
     */
    @JvmField var yCK = ", mobileSubtype="

    @JvmField var zRlvJOqGr = "SensorRightBorder"
}
