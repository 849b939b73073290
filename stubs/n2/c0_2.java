// Stand-in for Media3's MediaItem.LiveConfiguration, built from a b0_2 (not live).
package n2;

public final class c0_2 {
    public c0_2(b0_2 builder) {
    }
}
