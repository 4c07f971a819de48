/*
 * Holds five public static final int arrays with eleven, four, four, one and three elements. The
 * final modifier fixes only each array reference, so any code can still overwrite an element, and
 * every reader shares that change.
 */
package app.styleable;

public abstract class Styleables {
    public static final int[] ATTRS_FIRST = {
            16842960,
            2130968956,
            2130969021,
            2130969034,
            2130969234,
            2130969505,
            2130969506,
            2130969507,
            2130969508,
            2130969509,
            2130969548,
    };
    public static final int[] ATTRS_SECOND = {
            16842755,
            16843245,
            2130968639,
            2130969460,
    };
    public static final int[] ATTRS_THIRD = {
            16844014,
            2130968576,
            2130969397,
            2130969864,
    };
    public static final int[] ATTRS_FOURTH = {
            2130969631,
    };
    public static final int[] ATTRS_FIFTH = {
            16842753,
            16842960,
            2130969553,
    };
}
