// Stand-in for Media3's TransformationRequest: b the audio and c the video MIME type, or null.
package e5;

public final class m1_2 {
    private final int hdrMode;
    public final String b;
    public final String c;

    m1_2(int hdrMode, String audioMimeType, String videoMimeType) {
        this.hdrMode = hdrMode;
        b = audioMimeType;
        c = videoMimeType;
    }

    /** A builder holding this request's values. */
    public l1_2 a() {
        l1_2 builder = new l1_2(0);
        builder.a = hdrMode;
        builder.audioMimeType = b;
        builder.videoMimeType = c;
        return builder;
    }
}
