// Stand-in for Media3's EditedMediaItem.Builder.
package e5;

import n2.g0_2;

import o2.v_2;

public final class z_2 {
    public g0_2 a;
    /** The duration in microseconds, or C.TIME_UNSET. */
    public long d;
    public int e;
    public h0_2 f;
    public v_2 g;
}
