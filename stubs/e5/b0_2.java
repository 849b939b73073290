// Stand-in for Media3's EditedMediaItemSequence.
package e5;

import d8.g0_2;

public final class b0_2 {
    public final g0_2 a;

    public b0_2(g0_2 items) {
        a = items;
    }
}
