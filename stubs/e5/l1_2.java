// Stand-in for Media3's TransformationRequest.Builder: a is the HDR mode.
package e5;

public final class l1_2 {
    public int a;
    String audioMimeType;
    String videoMimeType;

    public l1_2(int unused) {
    }

    public m1_2 b() {
        return new m1_2(a, audioMimeType, videoMimeType);
    }
}
