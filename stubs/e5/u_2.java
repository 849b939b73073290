// Stand-in for Media3's DefaultEncoderFactory and its builder: p is the video encoder settings.
package e5;

import android.content.Context;

public final class u_2 {
    public w1_2 p;

    /** The builder. */
    public u_2(Context context) {
    }

    /** The factory, built from its builder. */
    public u_2(u_2 builder) {
        p = builder.p;
    }
}
