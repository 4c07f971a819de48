/*
 * Holds one shared, mutable static e6.s_2 field, null until some code assigns it.
 */
package app.logging;

public abstract class TransportHolder {
    public static e6.s_2 transportFactory;
}
