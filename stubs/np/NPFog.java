// Stand-in for the repackager's number-hiding helper that BuildConfig calls: it returns the number as given and decodes nothing.
package np;

public final class NPFog {
    private NPFog() {}

    public static int d(int value) {
        return value;
    }
}
