// Stand-in for an immutable list of Media3's EditedMediaItems.
package d8;

import e5.a0_2;

public final class g0_2 {
    public final a0_2[] a;

    public g0_2(a0_2[] items) {
        a = items;
    }
}
