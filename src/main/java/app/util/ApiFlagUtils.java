/*
 * Tests bit 15 (value 32768) of a flag, and checks whether a code is in a fixed set, some members
 * of which are allowed only from SDK 30.
 */
package app.util;

import android.os.Build;

public abstract class ApiFlagUtils {
    public static boolean isFlagSet(final int flag) {
        return (flag & (1 << 15)) != 0;
    }

    public static boolean isSupportedCode(final int code) {
        boolean supported = true;
        // True for 0, 15, 255 and 33023 on any SDK, and for 32768 and 32783 only from SDK 30;
        // every other code gives false.
        if (code != 15 && code != 255) {
            if (code != 32768) {
                if (code == 32783) {
                    return Build.VERSION.SDK_INT <= 29 ? false : supported;
                }
                if (code != 33023) {
                    return code != 0 ? false : supported;
                }
            } else if (Build.VERSION.SDK_INT < 30) {
                supported = false;
            }
        }
        return supported;
    }
}
