// Stand-in for Media3's MediaItem.ClippingConfiguration.Builder (no clipping).
package n2;

public final class y_2 {
}
