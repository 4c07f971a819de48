package com.google.android.material.textview.km;

/**
 * Holds data only, with no methods: public static String fields for preference and analytics keys,
 * an HTTP header and scheme name, cipher and protocol names, toString-style separators and error
 * messages. Because the fields are non-final, each one is read at runtime rather than inlined into
 * callers, and any code can overwrite it.
 */
public class NMFrqELzCwhBkN {
    public static String ApW = "chain";
    public static String BfXroJk = "Do not call dispatchPictureInPictureModeChanged() on host. Host implements OnPictureInPictureModeChangedProvider and automatically dispatches picture-in-picture mode changes to fragments.";
    public static String CKAlc = "TLS_DHE_RSA_WITH_CAMELLIA_128_CBC_SHA";
    public static String CpXKDPOvSJDczM = "fillType";
    public static String DoHLu = "measurement.upload.max_bundle_size";
    public static String EQuHmyYyoyxfkB = "FragmentManager";
    public static String Epd = "view_item_list";
    public static String FTlpOsFVHSH = " expectedFrameRateRange";
    public static String JkwLJ = "TLS_1_3";
    public static String KkBSsnOMNna = "events";
    public static String LVHfrW = "_exp_expire";
    /**
     * Lowercase spelling of the standard HTTP Retry-After header name; HTTP treats header names
     * case-insensitively.
     */
    public static String PuQDKMLtOHw = "retry-after";
    public static String QKx = "origin";
    public static String QYTheaCrMIvf = "components";
    /**
     * Starts with a comma and space and ends with an equals sign, so chained fields build text
     * like ", availableProcessors=8, isEmulator=false" when each is followed by its value.
     */
    public static String RXzeoUpZ = ", availableProcessors=";
    public static String SwzJQDBSxB = "https";
    public static String TDYzuVDOMIijiPQ = "return";
    public static String UaLuOWzz = "Null containingTypeDefaultInstance";
    public static String VHZ = ", isEmulator=";
    public static String WSXfylRZSQ = "access$getAppContext$p(...)";
    public static String WqtTriQXw = ", sourceRotationDegrees=";
    public static String Wzt = "_state$volatile";
    public static String YwGWBmRlbN = "font_weight";
    /**
     * Same text as the <this> field in arRtjL. The two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String aVV = "<this>";
    public static String bKyCDL = ", getSensorToBufferTransform=";
    public static String bXDiTWndcUyth = "Error querying bundles. appId";
    public static String bfFLfXQDhMIi = "Callback should be a method";
    public static String blGQpxBMjSw = "Couldn't find encoder for type ";
    public static String fYSAKZwHmEeRIM = "copyOf(this, newSize)";
    public static String fszPmxvEst = "FLOAT_LIST";
    public static String gDuYFKxobHRm = "No start tag found";
    public static String iritfOzAa = "measurement.upload.backoff_period";
    public static String lLHicAdH = "priority";
    public static String lpNLbSPJZblWM = "realme";
    public static String mpQrVWFlYzvFSR = "";
    public static String oKXWU = "confirmation_intent";
    public static String paiXNrGdLSvTw = "PROVIDER_GOOGLE_MATCHMAKER";
    public static String psoCrcJjMweEOj = "zzd";
    /**
     * Opens a bracket after a key, so a finished label needs the status value and a closing ]
     * after it, as in [status=200].
     */
    public static String qgBLhVmk = "[status=";
    public static String sjfmZljknsC = "consent_signals";
    public static String tPPdy = "bookmarkDataStore";
    public static String uXGEPnWLoTFT = "mobile-subtype";
    public static String xIu = "zzay";
    public static String xVRhAAEiN = ", monotonicClock=";
    public static String xytRYGMq = "";
    public static String yKJJbs = "null";
    public static String zJr = "Unexpected ReflectiveOperationException occurred (Gson 2.11.0). To support Java records, reflection is utilized to read out information about records. All these invocations happens after it is established that records exist in the JVM. This exception is unexpected behavior.";
    public static String zitdRDtcYfckWco = "Timed out while trying to acquire the lock.";
    public static String znpsdJE = "backEvent";
    /**
     * Padded with a space on each side so it can sit between two other phrases without extra
     * spacing.
     */
    public static String zoayXLrzFWIoOiY = " and ";
}
