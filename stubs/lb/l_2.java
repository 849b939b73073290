// Stand-in for Kotlin's Function1: the transcode callback.
package lb;

public interface l_2 {
    Object a(Object result);
}
