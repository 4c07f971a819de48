/*
 * Holds data only: public static String fields with log and exception messages, map and bundle
 * keys, enum-like names and text fragments, and no methods or logic. The fields are not final, so
 * they are not compile-time constants. Each read fetches the field at runtime, and any code can
 * reassign one, after which every reader sees the new text.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling.Pycd;

public class jFEkZN {
    public static String AsuEatoiUuURdjL = "ON_DEVICE_SEGMENTATION_CLOSE";
    public static String BXriswSQdW = "model";
    public static String BxTcHF = "Writing settings to cache file...";
    public static String CGdWaPAMBENr = "You must call next() before you can remove an element";
    /**
     * Ends with a colon and space, so it forms a full message only once a value is appended, as in
     * "Invalid rotation degrees: " followed by 45.
     */
    public static String CyEcOpBIAIC = "Invalid rotation degrees: ";
    public static String EXNtbeSZNxpzE = "SessionsDependencies";
    /**
     * Two names joined by a comma with no spaces, so splitting on "," yields exactly two parts,
     * app_id and parameters.
     */
    public static String GPFdmRiAMLx = "app_id,parameters";
    public static String GqjcNgjsbZEW = "Can't change container ID of fragment ";
    public static String JJUykwc = "newConfig";
    public static String LEKrdmbBnWfQ = "', params=";
    public static String LGc = "PROVIDER_GOOGLE_RELATION_MINER";
    public static String LNlDrPcrxBI = "ADD";
    public static String MqcTalJwGJUag = "property_filters";
    public static String NDvJZfmcA = "Failed to parse initial value";
    public static String PvuyphVtiQRMB = "throw with null exception";
    public static String QfybKtN = "container.getProvider(transportFactory)";
    public static String SNhwHloZ = "Fragment ";
    public static String SYvYeCY = "SessionLifecycleClient";
    public static String SkA = "network";
    public static String TbWiAag = "_o";
    public static String UJWwcZkiVigog = "mVisibleInsets";
    public static String YfMhdRO = ": ";
    public static String YsYopfKYbM = "_cmp";
    public static String ZXpPbD = "sessionId";
    public static String dEFpcXSJhMV = "KEY_COMPONENT_ACTIVITY_PENDING_RESULT";
    public static String enJYjidpUEU = "invalid orientation.";
    /**
     * Ends with a colon and space, like several other prefixes here, so the component count goes
     * after it.
     */
    public static String gkBvMEivTqONXim = "Skip the tag entry since the number of components is invalid: ";
    public static String hHs = "PROVIDER_GOOGLE_SESAME";
    public static String jhDb = "PROVIDER_MICHAEL_BAUER_INTERNATIONAL";
    public static String jyXUQKMgw = "Use case ";
    public static String lAgVf = "android-support-nav:fragment:defaultHost";
    public static String neJR = "AZTEC";
    public static String oPCUjIuOfHg = "ApplicationInfo is null";
    public static String ohM = "PROVIDER_PLUGSURFING";
    public static String pRhAHyuYGdExOB = "StorageConnection has already been disposed.";
    public static String qlSm = "NotifManCompat";
    public static String swnVorb = "Got null bundle!";
    public static String uFUUGnJ = "measurement.dma_consent.setting_npa_inline_fix";
    public static String uIRfFpCVZlt = "PROVIDER_TPL_TRAKKER";
    public static String wOGMNPeqsgEsNSl = "acc";
    public static String ydBvKvufrsBAbHJ = "counterId exceeded max length 100";
    public static String zKnnwfmBj = "";
}
