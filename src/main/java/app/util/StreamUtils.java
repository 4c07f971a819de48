/*
 * Closes a resource after a failure or success, so that the earlier failure stays the one that is
 * reported.
 */
package app.util;

import java.io.Closeable;

public abstract class StreamUtils
{
    public static final void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no prior cause a close error propagates; otherwise it is added to cause as
                // suppressed and swallowed.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        cause.addSuppressed(closeError);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure leaves this cast unchecked, so checked throwables pass undeclared; it never
        // returns.
        throw (T) thrown;
    }
}
