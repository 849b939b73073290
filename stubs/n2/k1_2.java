// Stand-in for Media3's VideoCompositorSettings; d is the default.
package n2;

public final class k1_2 {
    public static final k1_2 d = new k1_2();
}
