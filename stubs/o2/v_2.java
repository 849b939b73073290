// Stand-in for Media3's FrameRateController (composition frame rate); a is the default.
package o2;

public final class v_2 {
    public static final v_2 a = new v_2();
}
