// Stand-in for Media3's EditedMediaItem: a media item with its effects.
package e5;

import n2.g0_2;

public final class a0_2 {
    public final g0_2 a;
    public final h0_2 f;

    public a0_2(z_2 builder) {
        a = builder.a;
        f = builder.f;
    }
}
