// Stand-in for Kotlin's Result: a holds the value, or an f_2 for a failure.
package ya;

public final class g_2 {
    public final Object a;

    public g_2(Object value) {
        a = value;
    }

    @Override
    public String toString() {
        return a instanceof f_2 ? a.toString() : "Success(" + a + ")";
    }
}
