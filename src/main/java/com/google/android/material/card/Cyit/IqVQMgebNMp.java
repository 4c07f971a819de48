/*
 * Holds unrelated text values as public static, mutable String fields and contains no logic. Any
 * class can read or overwrite them, and an overwrite is visible to every later read. CUFLGW and
 * OSrazulOjbKHZf start with equal text but are independent fields, so reassigning one does not
 * change the other.
 */
package com.google.android.material.card.Cyit;

public class IqVQMgebNMp {
    public static String CUFLGW = "CaptureSession";
    public static String CmHWH = "rolloutMetadata";
    public static String EctlZ = "PROVIDER_PICASA";
    public static String FOBYq = "_cmp";
    public static String GEBXmKXVOeyfsQ = "SUCCESS";
    public static String GctOuygMah = "Scheduling upload, millis";
    /**
     * Uppercase letters and digits in colon-separated pairs; String.equals is case-sensitive, so
     * the same pairs written in lowercase would not compare equal.
     */
    public static String GkrPDyDJ = "C8:E5:7F:C6:7B:1C:B4:93:9C:4C:DE:B7:1B:D1:D1:4C:82:1B:27:8A:5A:86:2F:33:A9:72:C2:CA:F1:85:F7:CE";
    public static String HDQZbXaQaSlqGEM = "putLong";
    public static String JtWxzqum = "zzk";
    public static String KYBPeP = "faviconUrl";
    public static String KwCktTf = "SM-SC02H";
    public static String MFyeEuOVxJygqsB = "Error storing app. appId";
    public static String NPcVzuoWqaonm = "inefficientWriteStringNoTag";
    public static String NaENDTTDtwqPpQ = "exit_popup";
    public static String NoGMxli = "Failed to load metadata: Metadata bundle is null";
    public static String OLotbFh = "Null rolloutId";
    public static String OSrazulOjbKHZf = "CaptureSession";
    public static String QgdL = "Operation is not supported for read-only collection";
    public static String RtXbJSSQWHUky = "glDeleteFramebuffers";
    public static String SqI = "source";
    public static String UFCVKDMnNbdr = "raw_events_metadata";
    /**
     * Begins with a space, so it directly follows a value; a size of 3 gives "3 != 4".
     */
    public static String Vlf = " != 4";
    public static String WrRXqsibF = "eglDestroySurface";
    public static String XYsxanRK = "config is not ImageCaptureConfig";
    public static String YJJr = "moveto RESUMED: ";
    public static String YbRsvZ = "sensor";
    /**
     * The angle brackets here are plain characters; the value carries no generic type.
     */
    public static String ZCIP = "List<Float>";
    public static String aPkvCCclfkeioWi = " transportName";
    public static String dYisXRg = "moveto RESTORE_VIEW_STATE: ";
    public static String dqJoY = "zzh";
    public static String eDqDUXNEiAmXN = "UINT64_LIST";
    /**
     * The leading escape is a newline, so the closing brace lands on its own line when this is
     * appended.
     */
    public static String eJvjHLKD = "\n}";
    public static String gxDodNSrPmCDgj = "_el";
    public static String hGDxqay = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";
    public static String mIDKEl = "a";
    /**
     * The JVM's internal name for constructors.
     */
    public static String nXEmzdgNlW = "<init>";
    public static String nbBjY = "Damping ratio must be non-negative";
    public static String oGipDQbvA = "SubSecTimeDigitized";
    public static String pOYirbkdlHs = "Activity destinations do not support Animator resource. Ignoring popEnter resource ";
    public static String pRZGUbu = "RequestPermissions";
    /**
     * Has a leading semicolon and a trailing equals sign, so the caller appends the value text
     * directly after it.
     */
    public static String qVvQSh = "; expires=";
    public static String uJUOoWXg = "ISIZE";
    public static String wCagJCBIzRenn = "SFIXED64_LIST_PACKED";
    public static String xhvfmVGxHUD = "Remote loading disabled";
    public static String xqUGlIjLu = "type";
    public static String xtVl = "PROVIDER_BR_PUBLIC_MUNICIPALITY";

}
