/*
 * Supplies a table of text values as public static String fields that any class can read by name.
 * The class declares no methods and has no instance state, so its only runtime work is the static
 * initializer, which assigns every literal when the class is first initialized. No field is final,
 * so these are not constant variables that javac copies into readers. Each read fetches the
 * field's current value at run time, and any code can reassign a field without synchronization.
 */
package com.android.billingclient.api.JsY;

public class WJvMpgiU {
    public static String CrXTZadsfFt = "com.google.android.gms.vision.ica";
    public static String EEwBxOHjJc = "measurement.upload.backoff_period";
    public static String ErLfnH = "Finished encoding source to cache, key: ";
    public static String FEDrdHYsGmahdc = "activity";
    public static String GDHPzgfmHCkxI = "run again after ";
    public static String IuZeAIF = "SurfaceRequest-surface-recreation(";
    public static String KxJJdaNXFb = "zze";
    public static String LKuvudh = "data";
    public static String MsNpAIo = "zzg";
    /**
     * Holds the same text as FEDrdHYsGmahdc. Both literals start as one interned String object, so
     * == between them is initially true. They are still separate fields, so reassigning one leaves
     * the other unchanged.
     */
    public static String NiTapkpm = "activity";
    public static String QzZZHmuABxTa = "PLUS_VERSION";
    public static String RHeCrmTJrQaChz = "use_ai_app_model";
    public static String SzyjpXHvHIkOY = "TD1A.220804.031";
    public static String Tir = "detail";
    public static String Wewae = "copyOf(this, size)";
    public static String XkIPynKqhdnvyW = "decelerate";
    public static String YmZDJJJpsajcYah = "";
    public static String ZVvDTHTEuFaeqrR = "Cannot obtain size for recycled Bitmap: ";
    public static String azxPhRQKcgO = "value";
    public static String dpcep = "com.android.vending.billing.ALTERNATIVE_BILLING";
    public static String grgUEhXltWJ = " value";
    public static String jqCfM = "GoogleApiHandler";
    public static String lPdJv = "url";
    /**
     * SQL with a single ? placeholder, so running it takes exactly one bound argument, matched
     * against app_id. The limit 1 clause returns at most one row even when several rows share that
     * id.
     */
    public static String lXKWLCNvuq = "select dma_consent_settings from consent_settings where app_id=? limit 1;";
    public static String mIRgpxFfGhEeH = "FrameMetricsAggregator.mMetrics[TOTAL_INDEX] is uninitialized.";
    public static String mbLOyXNm = "Failed to register event listener on calling thread. Trying again on the dynamite thread.";
    public static String mfywLoDCyfxqT = "binding";
    public static String nOeoxu = "Shutting down is not allowed.";
    /**
     * Follows JVM descriptor syntax. The parameters are J (a long) and a kotlinx SemaphoreSegment
     * reference. The type after the closing parenthesis, the same SemaphoreSegment type, is the
     * return type.
     */
    public static String oCROMP = "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;";
    public static String oWsus = "Cannot move a child from non-existing index:";
    public static String qrY = "UINT64_LIST";
    public static String rssrzl = "FIXED64";
    public static String svvczzBDQafHG = "ViewParentCompat";
    public static String vTLRzjiPWjT = "Could not find the index in the constructor '";
    public static String wITSH = " as it was not found on the current back stack";
    public static String wXdRTbc = "TLS_AES_128_GCM_SHA256";
    public static String wYVoj = "Referrer does not contain valid parameters";
    public static String xDaltXL = "VISIBLE";
    public static String xiHiGcS = "Could not find destination ";
    public static String yRfkJBQ = "confirmation_intent";
    public static String yesqzOAJH = "FragmentManager";
}
