// Stand-in for Kotlin's mapOf(vararg pairs), done with java.util.
package za;

import java.util.LinkedHashMap;
import java.util.Map;

import ya.e;

public final class u_2 {
    public static Map<Object, Object> c(e... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (e pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
