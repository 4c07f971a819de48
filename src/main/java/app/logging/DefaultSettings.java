/*
 * Holds DEFAULT_INDEX, 0; it is assigned in the static block, so reading it initializes the class.
 */
package app.logging;

import java.util.HashMap;

public abstract class DefaultSettings {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new HashMap<>();
    }
}
