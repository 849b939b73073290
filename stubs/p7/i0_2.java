// Stand-in for Guava's ImmutableList.Builder, done with java.util.
package p7;

import java.util.ArrayList;
import java.util.Collections;

public final class i0_2 {
    private final ArrayList<Object> items;

    public i0_2(int capacity) {
        items = new ArrayList<>(capacity);
    }

    /** Adds one item. */
    public void b(Object item) {
        items.add(item);
    }

    /** Adds the items of an array. */
    public void c(Object[] array) {
        Collections.addAll(items, array);
    }

    public k0_2 g() {
        return k0_2.m(items);
    }
}
