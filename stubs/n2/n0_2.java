// Stand-in for Media3's MimeTypes, as far as track types go.
package n2;

public final class n0_2 {
    /** 1 for audio/ MIME types, 2 for video/, otherwise -1 (unknown). */
    public static int h(String mimeType) {
        if (mimeType.startsWith("audio/")) return 1;
        if (mimeType.startsWith("video/")) return 2;
        return -1;
    }
}
