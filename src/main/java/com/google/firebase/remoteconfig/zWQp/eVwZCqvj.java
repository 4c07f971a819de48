package com.google.firebase.remoteconfig.zWQp;

/**
 * Holds data only: public static, non-final String fields for package and service interface names,
 * SQL operators and fragments, a format pattern, URL parts, cipher names, config keys and error
 * messages. No code runs here, and each value stays fixed until something assigns to its field.
 */
public class eVwZCqvj {
    public static String CDvCMyCAPqdZNn = "ALTERNATIVE_BILLING_ONLY_DIALOG_INTENT";
    public static String ESqZelWXYq = "SMART_REPLY_LANG_ID_DETECTAION_FAILURE";
    public static String ETVLe = "bookmarks";
    public static String EvxIWMXLdLFVG = "wm.maximumWindowMetrics.bounds";
    public static String FDHCfFCvdibtwe = "CLOUD_CROP_HINTS_DETECT";
    public static String HhkDgbKkmJxP = "Source subfield ";
    public static String HjLl = "java.lang.reflect.RecordComponent";
    public static String HoizQFng = "Default instance must be immutable.";
    public static String IgwlHeC = "FirebaseCrashlytics";
    public static String JEoBlT = "Failed to get activated config for auto-fetch";
    public static String KfIXIyKAMxcHL = "0.0";
    public static String LTuYrAoQc = "buildId";
    public static String MIkVSSWkZSvA = " is shutting down";
    public static String OfTgVSJhvIpwq = "silent";
    public static String PqPPNahXKBX = "refreshToken";
    public static String QdQQeYwFvEglgx = "TLS_DHE_DSS_WITH_AES_128_CBC_SHA256";
    public static String RFdapf = "com.android.vending";
    public static String SAGnV = "No acceptable module ";
    /**
     * A bare SQL keyword. BETWEEN needs two bounds joined by AND around it, as in x BETWEEN ? AND
     * ?.
     */
    public static String UElFQCzezrGRDbu = "BETWEEN";
    public static String UMZY = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";
    /**
     * Starts with a space so it can be appended straight after a WHERE condition. Its single ?
     * needs one more bound argument, a glob pattern such as abc*.
     */
    public static String UiLMsoZANb = " and name glob ?";
    public static String UvBqvMZatfRGP = "Failed writing ";
    public static String VRua = "com.google.android.gms";
    public static String coaNyDP = ", puts=";
    public static String dPclkcnk = "https://";
    /**
     * Fragment for a message like "Index < 0: -3", where the negative index is appended after the
     * colon and space.
     */
    public static String dUX = "Index < 0: ";
    public static String dmjWYtQzLXeRUn = "PROVIDER_HOSPITAL_COMPARE";
    public static String gGKpfoGGMWGieVN = "LTE_CA";
    public static String gSEnfjctjWn = "PROVIDER_ZENRIN";
    public static String gjTaGKa = "trigger_event_name";
    public static String hkPjVuEhHqlTyF = "<anonymous parameter 0>";
    public static String iXSyDQdeqwUt = "registerTriggerAsync ran. uri";
    public static String irJU = "PROVIDER_EUROPARC";
    public static String kAyEvwGHoXQtnZf = "notification";
    public static String kxhfiRNFaYo = "Argument must not be null";
    public static String mehgzcdpDqhVS = "https://play.google.com/store/apps/details?id=com.example.searchapp";
    public static String njJucv = "?#";
    public static String prjHepRMTGsBa = "Google Play services not available";
    public static String qZi = "Null variantId";
    public static String rbZAqMKX = "non_personalized_ads(_npa)";
    public static String stBavjGJqo = "'";
    public static String tkPlFiK = "SpecialEffectsController: Setting view ";
    public static String uTbfYbhFJbrp = "daily_realtime_dcu_count";
    public static String uqdSWwDSW = "camerax.core.useCase.captureType";
    public static String uyXTTsvSlgWOTRk = "kotlin.Byte";
    public static String wHmuH = "Failed to restore view hierarchy state for fragment ";
    public static String wLEnPebrsisRZP = "Missing required properties:";
    /**
     * In Java source the doubled backslash leaves one literal backslash. String.format with this
     * pattern and the value 10 gives a backslash, a u and 000a: four lowercase hex digits,
     * zero-padded.
     */
    public static String wPrIW = "\\u%04x";
    public static String xJRVMiUfO = "";
    /**
     * Starts a regular expression anchored at the beginning of the input and opens a group, so a
     * closing ) must follow before the pattern compiles.
     */
    public static String xyFDpAyX = "^(";
}
