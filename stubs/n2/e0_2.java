// Stand-in for Media3's MediaItem.RequestMetadata; a is the empty one.
package n2;

public final class e0_2 {
    public static final e0_2 a = new e0_2();
}
