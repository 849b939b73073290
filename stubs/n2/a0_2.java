// Stand-in for Media3's MediaItem.ClippingProperties, built from a y_2 (no clipping).
package n2;

public final class a0_2 {
    public a0_2(y_2 builder) {
    }
}
