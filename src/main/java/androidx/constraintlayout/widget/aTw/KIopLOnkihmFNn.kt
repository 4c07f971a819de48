/*
 * Holds fixed text for log and error messages, message fragments, keys, SQL and state names. Each
 * entry is a public static field on the JVM through @JvmField, so Java and Kotlin callers read it
 * directly. The fields are var, so any caller can reassign one at runtime, and every later reader
 * then sees the new text. Reads and writes go straight to the field, with no locking or ordering.
 */
package androidx.constraintlayout.widget.aTw

/**
 * Shared string constants.
 */
object KIopLOnkihmFNn {

    @JvmField var AxwlScDdh = "conditional_properties"

    /**
     * The escape is decoded at compile time, so this holds one newline character, and joining
     * parts with it puts each part on its own line.
     */
    @JvmField var BJrZON = "\n"

    @JvmField var EOn = "zzq"

    @JvmField var FJVfZAY = "fragment"

    /**
     * Ends with a colon and a space so a number can be appended; for example, appending 12 gives
     * "Unable to read exif segment data, length: 12".
     */
    @JvmField var Hpy = "Unable to read exif segment data, length: "

    @JvmField var IBYapKRLxtZTeKW = "input"

    @JvmField var IUDSwSkTtGmnrcn = "onDevicePoseDetectionLogEvent"

    @JvmField var JwwI = "additional.size.required"

    @JvmField var LCVVT = "OPENED"

    @JvmField var MYdtVNTcWWS = "schedule failed (queue is shutdown)"

    @JvmField var NDEeWtCek = "MESSAGE_LIST"

    /**
     * A SQLite ALTER TABLE statement that adds one INTEGER column to the apps table. SQLite
     * rejects it once the column exists, so it succeeds only once per database.
     */
    @JvmField var QHNyxAvzYw =
        "ALTER TABLE apps ADD COLUMN failed_config_fetch_time INTEGER;"

    @JvmField var QqEFaPv = "args"

    @JvmField var QxjPGHSwMlKO = "_se"

    @JvmField var RarnZn = "Null surfaceConfig"

    @JvmField var ToXbUgbfcsEeOg = "PROVIDER_RU_GOVERNMENT"

    @JvmField var VDSLKGaiUPrlpa = "Failed writing "

    @JvmField var VHbW = "url"

    /**
     * The leading "; " lets it follow earlier text; for example, "x" plus this plus true gives "x;
     * scrollable: true".
     */
    @JvmField var XRxXwwBLC = "; scrollable: "

    @JvmField var XSfadHXaeF = "List"

    @JvmField var XjqeNDcCUjcm = "To enable debug logging run: adb shell setprop log.tag.FA VERBOSE"

    @JvmField var YGH = "PROVIDER_PODPOINT"

    @JvmField var YHxKr = "FirebaseRemoteConfig"

    @JvmField var YsAvnDAFyHRmsu = "FragmentManager"

    @JvmField var ZNPnY = "mView="

    @JvmField var aNjOOnPgIQO = "zzf"

    @JvmField var aiIdIUepI = "POST"

    @JvmField var bUyzCdYIqV = "No activity"

    @JvmField var cxKsvM = "PROVIDER_GOOGLE_SERVED_ON_MAPMAKER"

    @JvmField var iGB = "Dependency(mutex="

    @JvmField var jEPLtMko = "ProxyBillingActivityV2"

    @JvmField var jvfIfxxCKN = ""

    @JvmField var kMWrhtcfuIMNz = " received the following in onActivityResult(): requestCode: "

    @JvmField var kTXewEwuEHweJX = "Camera closed due to error: "

    @JvmField var mFUC = "PROVIDER_RU_FNS_KLADR"

    @JvmField var oZphbLqdoj = "END_ARRAY"

    @JvmField var pEAoQoDovFElylb = "Failed to close rollouts state file."

    @JvmField var pQesCoHoktQu = "FLOAT_LIST_PACKED"

    @JvmField var pTSGsCM = "measurement.store.max_stored_events_per_app"

    @JvmField var piHpz = "Attempted to serialize java.lang.Class: "

    @JvmField var ppsEzf = "binding"

    @JvmField var qQeAUMkeTLC = "firebase_previous_class"

    @JvmField var rvGldgfHmPe = "state1"

    @JvmField var uKiBQV =
        "call to 'resume' before 'invoke' with coroutine"

    @JvmField var xKrElJTBFdqXH = "mState="

    @JvmField var yXOlKBoCSHH = "cb"

    @JvmField var ygiujUoYjdg = "getPackageManager(...)"

    @JvmField var ylZNQoafCEP = "CLEAN"

    @JvmField var ziiveGdcMXXN = "UI_IMAGE"
}
