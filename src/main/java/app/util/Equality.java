/*
 * Null-safe equality: the same reference, including two nulls, counts as equal, and otherwise a's
 * equals method decides. A null a is unequal to any non-null b.
 */
package app.util;

public abstract class Equality {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
