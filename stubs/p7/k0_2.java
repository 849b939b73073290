// Stand-in for Guava's ImmutableList, done with java.util.
package p7;

import java.util.AbstractList;
import java.util.Collection;

public class k0_2 extends AbstractList<Object> {
    private final Object[] items;

    k0_2(Object[] items) {
        this.items = items;
    }

    /** An immutable copy of the collection. */
    public static k0_2 m(Collection<?> collection) {
        return new k0_2(collection.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
