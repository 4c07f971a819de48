/*
 * Holds public static String constants that any class can read, and because none is final, any
 * class can also reassign them at run time. Several values repeat under different names: "<this>"
 * is held by four fields and "predicate" by two. Some values are whole messages, keys or names,
 * while others are pieces with a leading or trailing space or separator, meant to be joined with
 * other text.
 */
package com.google.android.gms.internal.stats.kSTb;

public class CxBCcopMwjzbKg {
    /**
     * This is the first of the four fields that hold "<this>"; the others are declared further
     * down.
     */
    public static String BxDfoTZ = "<this>";
    public static String DTpukjWWfrVi = "<this>";
    public static String FuF = "IGNORE_TYPE_VARIABLE_OR_WILDCARD";
    public static String JuldelM = "canceled";
    public static String LkvR = "TYPE_FIXED64";
    public static String MQoVIY = "predicate";
    public static String Msx = "$this$sortDescending";
    public static String NOwbhyfvyE = "rotation";
    public static String NWzKrOLDzK = "Bubble requires non-null pending intent";
    public static String OiUcLISxsADDu = "Consent is only valid for account chip styled account picker";
    public static String OwCvkaaRXNG = "setFuture=[null]";
    public static String OxKgOooGpJj = "rules";
    public static String PPxo = "percentY";
    public static String SsfSLqCizsDfz = "PROTOCOL_ERROR: TYPE_DATA streamId == 0";
    public static String TGp = "call";
    /**
     * The trailing space lets a value be appended directly, for example "Use case " + "X" gives
     * "Use case X".
     */
    public static String TlfJNmVxGbht = "Use case ";
    public static String TuLbKRtfdUKl = "PROVIDER_FASTNED";
    public static String UGpJ = "imageWidth";
    public static String UYOjwmDTnY = "prefix";
    public static String UjwIAkmRhQ = "initialArraySize";
    public static String VDGpdYsDfN = "$this$indexOfLast";
    public static String VFcVSEWU = "<this>";
    public static String WFwTqmH = "Cursor read incomplete (ContentProvider dead?), using default values";
    public static String WPXoouWSd = "rotationX";
    public static String XCPbo = "Got sku details: ";
    /**
     * Begins with "; " so it reads as the second half of a message built by prepending other text.
     */
    public static String ZKhaoazz = "; usage of JDK Unsafe is disabled. Registering an InstanceCreator or a TypeAdapter for this type, adding a no-args constructor, or enabling usage of JDK Unsafe may fix this problem.";
    public static String bUPE = "ERROR_UNKNOWN";
    public static String fhByAZmDIg = "android.view.View";
    /**
     * Begins with a space so it can follow a name, for example "width" + this gives "width must
     * not be NaN".
     */
    public static String fubWTUlFf = " must not be NaN";
    public static String gmKQhY = "}";
    public static String hEDMCQFEhXZIpM = "kotlinx.coroutines";
    public static String hStkBUNiMb = "string";
    public static String htPFMoeiPICy = "<this>";
    public static String hunYyeM = "value_";
    public static String iJhnEepYLjD = "DEFAULT";
    public static String iahKnqZre = "HIGH";
    public static String jtuu = "getLong";
    public static String katfsvtmdISWG = "builder";
    public static String kfbXB = "measurement.service.store_null_safelist";
    public static String lfRaRDyoFhozlo = "ISIZE";
    public static String mwrAkUn = "@example_channel";
    /**
     * Starts with a newline followed by spaces and a '|' character, so the layout of the text it
     * builds depends on that whitespace being kept.
     */
    public static String pieHXIrFQ = "\n              |    DN: ";
    public static String qEjKiDfe = "Missing WorkChain API createWorkChain";
    public static String qIwrjaiJOUb = "setTags(tags: ";
    public static String qrdmDnWuc = "Cannot apply transformation on width: ";
    public static String sEaPHB = "Failed writing ";
    /**
     * A format string with four %s placeholders, so a String.format call with it needs four
     * arguments in order: the use case, the supported range, and the two dynamic range values
     * shown before and after the arrow.
     */
    public static String tlAVmLTiWr = "Resolved dynamic range for use case %s from %s 10-bit supported dynamic range.\n%s\n->\n%s";
    public static String utvcNdI = "Unable to create capture session in camera operating mode = ";
    public static String vAtmEYvXpxjm = ":status";
    public static String vRtvhPTCtQawi = "predicate";
    public static String xaunNolNz = "No route to ";
    public static String yJshWYCoCWV = "jsonObject.keys()";
}
