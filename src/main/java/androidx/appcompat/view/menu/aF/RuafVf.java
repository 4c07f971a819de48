/*
 * Keeps a flat pool of text values in public static String fields, with no methods, for other
 * classes to read by class name. The fields are not final, so they are not compile-time constants.
 * Reads are therefore not inlined at compile time, any class may reassign a field at runtime, and
 * every later reader sees the new value. The values mix message fragments, lookup keys and an SQL
 * statement, and nothing here groups or checks them.
 */
package androidx.appcompat.view.menu.aF;

public class RuafVf {

    /**
     * Starts with a comma and a space and ends with a space, so it reads correctly only when
     * concatenated between two other pieces of text.
     */
    public static String AqcQEoiVfgiU = ", Already Open: ";
    public static String BAVYD = "android.intent.action.VIEW";
    public static String BOcYKJeRDv = "PersistedInstallationEntry{firebaseInstallationId=";
    public static String BbLreRagzp = " resultCode: ";
    public static String ByFgPIuJk = "measurement.fix_engagement_on_reset_analytics_data";
    public static String EUKRVS = "key";
    public static String EzzFCTo = "string";
    /**
     * Gzskp and MUA start with equal text; identical literals are interned, so == between them is
     * true until one of them is reassigned.
     */
    public static String Gzskp = "UNKNOWN";
    public static String Hicjxgu = "daily_conversions_count";
    public static String INzhukLsIkT = " mFinalState = ";
    public static String IgWsaUd = "ad_campaign_info";
    public static String JdAU = "_decision$volatile";
    public static String KDAhJ = "peekByteArray";
    public static String KziFC = "_sysu";
    public static String MUA = "UNKNOWN";
    public static String OhjezpIg = ", ";
    public static String QHBzcLlSLS = " {";
    public static String QRzcegqViD = "OPTIONAL_MODULE_IMAGE_QUALITY_ANALYSIS_RELEASE";
    public static String RKNyawxzfXnxz = "NLCLASSIFIER_CLIENT_LIBRARY_CLOSE";
    /**
     * A complete SQLite statement; running it a second time on a table that already has the column
     * raises an error.
     */
    public static String RrodueMrGknL = "ALTER TABLE apps ADD COLUMN app_store TEXT;";
    public static String Ruu = "affectedParameterKeys";
    public static String UMFRIVxDkepp = "The surface is not registered.";
    public static String VKBFikru = "connection.route().proxy.type()";
    public static String WYWN = "Firebase Installations failed to get installation ID for config update listener connection.";
    public static String WwalirPKA = "TraceCompat";
    public static String XDAGLF = "Set uploading progress before finishing the previous upload";
    public static String YuWmBxKfTKXSHJ = "binding";
    public static String ZOSZsvyXnOPCL = "hourOfDay";
    public static String aHcPt = " end=";
    public static String aZW = "INITIALIZE";
    public static String becv = "Dynamite loader version < 2, falling back to loadModule2";
    public static String cROXGH = ", modes=";
    public static String chrrCQEmcFhE = "it";
    public static String dPisFxZpP = "FLAG_CONVERT_TO_PLAIN_TEXT";
    public static String gLRikGNq = "outState";
    public static String gUELgniU = "scheme";
    public static String hLpLxtmHbzpu = " (";
    public static String iDnYpEEdrHFPkF = "PROVIDER_ATHER";
    public static String ivwjIXMDx = "ndkPayload";
    public static String kQNEPRL = "}";
    public static String lgsxcp = "key";
    public static String qUGG = "CUSTOM_OBJECT_CREATE";
    public static String rEdKxQoqQTK = "The Google Play services resources were not found. Check your project configuration to ensure that the resources are included.";
    public static String rvGFfspZAt = "binding";
    /**
     * Opens with a closing parenthesis and ends with an opening one, so the caller supplies both
     * numbers: "index (" + 5 + this + 3 + ")" yields "index (5) is greater than size (3)".
     */
    public static String sAaerbOHHxs = ") is greater than size (";
    public static String tKrzlsTIZl = "SpecialEffectsController: ";
    public static String txfxu = "object";
    public static String vMLc = "index";
    public static String wAExgqjtUxC = "event";
    public static String xNqQStCIy = "ga_list_length";
    public static String xaqsUepotoQ = "index";
    public static String zyUTNCArQIVrWeI = "Property filter had no property name. Audience definition ignored. appId, audienceId, filterId";

}
