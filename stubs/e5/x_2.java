// Stand-in for Media3's MP4 muxer factory: a.a(trackType) gives the sample MIME types it takes.
package e5;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class x_2 {
    /** The factory that the muxers come from; here this one. */
    public final x_2 a = this;

    public List<String> a(int trackType) {
        if (trackType == 1) return Arrays.asList("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb");
        if (trackType == 2) return Arrays.asList("video/avc", "video/hevc", "video/mp4v-es", "video/3gpp");
        return Collections.emptyList();
    }
}
