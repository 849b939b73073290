// Stand-in for Kotlin's Pair.
package ya;

public final class e {
    public final Object a;
    public final Object b;

    public e(Object first, Object second) {
        a = first;
        b = second;
    }
}
