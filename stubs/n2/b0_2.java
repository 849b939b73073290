// Stand-in for Media3's MediaItem.LiveConfiguration.Builder (not live).
package n2;

public final class b0_2 {
}
