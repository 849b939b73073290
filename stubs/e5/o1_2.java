// Stand-in for Media3's Transformer.Builder. Settings that the stand-in does not use stay null.
package e5;

import android.content.Context;
import android.os.Looper;

public final class o1_2 {
    public Context a;
    public m1_2 b;
    public Object c, d, e, f, h, i, m, n, o;
    /** The listeners. */
    public final p1_2.Listeners g = new p1_2.Listeners();
    public u_2 j;
    public x_2 k = new x_2();
    /** The looper the transformer is used on. */
    public Looper l;

    public o1_2(Context context) {
        a = context;
        l = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }
}
