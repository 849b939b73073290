// Stand-in for androidx.core's Insets, as far as the bottom edge goes.
package u1;

public final class b_2 {
    /** The bottom inset in pixels. */
    public final int d;

    public b_2(int bottom) {
        d = bottom;
    }
}
