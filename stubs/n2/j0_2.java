// Stand-in for Media3's MediaMetadata; B is the empty one.
package n2;

public final class j0_2 {
    public static final j0_2 B = new j0_2();
}
