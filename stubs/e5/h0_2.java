// Stand-in for Media3's Effects: audio processors and video effects; c has none.
package e5;

import java.util.List;

import kotlin.collections.EmptyList;

public final class h0_2 {
    public static final h0_2 c = new h0_2(EmptyList.INSTANCE, EmptyList.INSTANCE);

    /** The video effects. */
    public final List<?> b;

    public h0_2(List<?> audioProcessors, List<?> videoEffects) {
        b = videoEffects;
    }
}
