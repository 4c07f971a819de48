/*
 * Two static mutable fields, starting as null and false, with no synchronization.
 */
package app.util;

import java.lang.reflect.Method;

public abstract class ReflectionCache {
    public static Method cachedMethod = null;
    public static boolean initialized = false;
}
