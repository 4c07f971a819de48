/*
 * Groups more text values, including several SQL statements, as public static String fields with
 * no methods and no instance state. The static initializer assigns them all when the class is
 * first initialized. Because the fields are not final, callers read the live value each time. An
 * assignment elsewhere changes what later reads return, with no synchronization across threads.
 */
package com.google.android.gms.common.api.internal.dm;

public class GolYDogih {
    public static String AIlXsBZxKy = "tur";
    public static String BZXwXrFSMWeE = "INCOGNITO_MODE";
    public static String BxQsvAImjGzEj = "Expected ':status' header not present";
    public static String CobrJJmCsSLaa = "5G";
    public static String ENrYBKUYEYeWnF = "t";
    public static String Eqp = "userlog";
    public static String FILkCfPsILOLH = "la";
    /**
     * NoPadding is the standard Java Cryptography Architecture padding name used in an
     * algorithm/mode/padding transformation. With a block mode such as CBC, the input length must
     * then be an exact multiple of the block size, or the cipher throws.
     */
    public static String JNTXVgXhwFWCRzf = "NoPadding";
    public static String JqfsYgWeF = "SM-N975W";
    public static String LwI = "SM-G973U";
    public static String NtBszNJeV = "NO_NETWORK_CONNECTION";
    public static String OMaaOa = "SSL_3_0";
    public static String OWIPH = " as part of execSingleAction for action ";
    public static String OqyhAyGT = "<this>";
    public static String PJKTl = "Not a JSON Array: ";
    public static String PXJ = "reportBinderDeath";
    public static String QUmgVuLn = "obtain(null, messageCode, 0, 0)";
    /**
     * SQLite rejects ALTER TABLE ADD COLUMN when the column already exists. Running this statement
     * twice on the same database therefore fails the second time with a duplicate column error,
     * and the same holds for the statement in aNVmOz.
     */
    public static String RPIEh = "ALTER TABLE apps ADD COLUMN sgtm_upload_enabled INTEGER;";
    public static String RvuZnlnUYRK = "x86";
    public static String TqniAJobChiMXO = "Processing Google Signal, sgtmJoinId:";
    public static String UndQEllCYICb = "CryptoObjectUtils";
    public static String VzzFsCZSonn = "Argument must not be null";
    public static String WNOeEpiA = "content-length";
    public static String WlB = "gson.allowCapturingTypeVariables";
    public static String WufAH = "PreferenceDialogFragment.title";
    public static String WyPsrXnHqOu = "name=?";
    public static String ZJMCbXbhbZdiylp = "zzg";
    /**
     * Carries two ? placeholders, both compared with app_id, so running it needs two bound
     * arguments; binding the same id to both limits each half of the query to that one app. UNION
     * merges the rows from event_filters and property_filters and drops duplicate audience_id,
     * filter_id pairs.
     */
    public static String ZWOrbAlAL = "select audience_id, filter_id from event_filters where app_id = ? and session_scoped = 1 UNION select audience_id, filter_id from property_filters where app_id = ? and session_scoped = 1;";
    public static String ZgLcaGYeS = "zzd";
    public static String aNVmOz = "ALTER TABLE apps ADD COLUMN ga_app_id TEXT;";
    public static String aYZ = "mime";
    public static String bogRSrRpyJweWI = "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL,FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)";
    public static String cinboIy = "";
    public static String dSJfM = "isPlayStore";
    public static String ecETKBKWPaJxV = "FocalPlaneYResolution";
    public static String fZVgyCRLilYcAy = "pid";
    public static String fvKsuBOITnUwUb = "Null frames";
    public static String ksTPBYhNXJJS = "timestamp";
    public static String lBJShkqE = "ExifVersion";
    public static String lTcWRqmQmwnkjpI = "InitializerApi.updateData should not be called after initialization is complete.";
    public static String mTvieoJSfepd = "$operation";
    public static String ntZl = "desktop_mode";
    public static String oNPuCHf = "";
    public static String oWQfFUuahtA = "FAILURE_LOGGING_PAYLOAD";
    public static String oogZLenE = "SensorBottomBorder";
    public static String pdgofwKzy = "PROXY_OVERRIDE";
    public static String qhFuPidnqXi = "Please set end drawable using R.attr#closeIcon.";
    public static String tBNbbCm = "user";
    public static String uCXsZQtm = "backEvent";
    public static String uWA = "Registering RemoteConfig Rollouts subscriber";
    public static String vafy = "com.google.firebase.crashlytics.mapping_file_id";
    public static String wOtP = ", requiredMaxBitDepth=";
    public static String yVuuBPtlUcX = "done";
    public static String ymmPaEH = "CLOUD_FACE_CREATE";
}
