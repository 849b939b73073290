// Stand-in for Media3's Assertions (checkArgument, checkState).
package f7;

public final class hd {
    public static void d(String message, boolean ok) {
        if (!ok) throw new IllegalArgumentException(message);
    }

    public static void r(boolean ok, String format, Object arg) {
        if (!ok) throw new IllegalStateException(String.format(format, arg));
    }
}
