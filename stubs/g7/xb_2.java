// Stand-in for Guava's ImmutableList.of(item), done with java.util.
package g7;

import java.util.Collections;
import java.util.List;

public final class xb_2 {
    public static List<Object> b(Object item) {
        return Collections.singletonList(item);
    }
}
