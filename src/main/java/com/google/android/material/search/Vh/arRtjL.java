package com.google.android.material.search.Vh;

/**
 * Another table of public static, non-final String fields, mixing SQL text, service and interface
 * class names, property keys, cipher suite names and message fragments. It holds no logic, and its
 * values change only if some code assigns to them.
 */
public class arRtjL {
    public static String BImNgT = "appProcessDetails";
    public static String BdZdFALCjc = "value";
    /**
     * Not a full statement on its own. It has two ? placeholders, both compared against app_id,
     * and the subquery's opening parenthesis has no match. Text that closes it must be appended
     * before the statement can be prepared.
     */
    public static String BiytxuM = "delete from user_attributes where app_id=? and name in (select name from user_attributes where app_id=? ";
    public static String BvahuMIjDkND = "STRING_LIST";
    public static String CmcE = "Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner";
    public static String GABurBKWzfYk = ". Please update the Kotlin standard library.";
    public static String GezgFMZQVTd = "_settings";
    public static String IdSdoGvSqxDw = "operation";
    public static String JNgfirTghahl = "Deferred Deep Link already retrieved. Not fetching again.";
    public static String JPUCTAmcdRmq = "Property \"autoMetadata\" has not been set";
    public static String JYlNtKiZZJcTKlQ = "Null buildId";
    /**
     * The opening bracket has no match here, so a complete label needs a value and a closing ]
     * appended after it.
     */
    public static String KwNsnt = "Factory[type=";
    public static String NTovWOEEuBKG = "GSON cannot serialize or deserialize ";
    public static String OBydTtciew = "ON_DEVICE_DOCUMENT_DETECT_CLOSE";
    public static String OIDbWkjiHhzLOX = "com.google.android.gms.measurement.AppMeasurementService";
    public static String PaK = "SINT64_LIST_PACKED";
    public static String QFATihqNsZ = "isJsonLogging";
    /**
     * A standard TLS cipher suite name; only this exact spelling, including the lowercase anon,
     * identifies that suite.
     */
    public static String QlyV = "TLS_ECDH_anon_WITH_AES_128_CBC_SHA";
    public static String RFGHG = "displayName";
    public static String UbvoQPFbULbzxkg = "; at path ";
    public static String VDfffRoHMINzyqR = "applicationContext";
    public static String WUVNqIoi = "camerax.core.imageAnalysis.outputImageFormat";
    public static String bEIyXiKa = "WEB_MESSAGE_ARRAY_BUFFER";
    public static String cHwwVuMV = "automlImageLabelingCreateLogEvent";
    public static String cNn = "id";
    public static String dVceYMxXHTg = "<this>";
    public static String doyeDO = "Layout positions must be non-negative";
    public static String fskxGKQoP = "_eid";
    public static String jWAoOpYKR = "ONEPLUS A6003";
    public static String jnzFj = "first_open_time";
    public static String kXCBOvAPBPDC = "PROVIDER_GOOGLE_ATTRIBUTES_INFERENCE";
    public static String kvQwdz = "block_js";
    public static String ldOHhgP = "measurement.monitoring.sample_period_millis";
    public static String nMiSLlY = "Camera reopening attempted for ";
    public static String nQFBXZWN = "ACTION_SCROLL_BACKWARD";
    public static String oNnQ = "CameraOwnerName";
    public static String pXNeYxmcZ = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    /**
     * In Java source the doubled backslash yields two characters, a backslash and a t, not a tab
     * character.
     */
    public static String rISsRiNXf = "\\t";
    public static String tlWzTGnhXhU = "/favicon.ico";
    public static String ubgxgLUjYsdkqE = "ON_DEVICE_FACE_CLOSE";
    public static String uxsTICFnhwE = "";
    public static String wQiDlnqGvweobq = "Illegal event name";
    public static String yQwSLGxkOEmscmU = ", ";
    public static String zaOJiefrT = " with id '";
}
