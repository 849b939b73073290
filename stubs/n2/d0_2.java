// Stand-in for Media3's MediaItem.LocalConfiguration: the media URI and the image duration.
package n2;

import android.net.Uri;

import java.util.List;

import p7.f1_2;

public final class d0_2 {
    /** The media URI. */
    public final Uri a;
    /** The image duration in milliseconds, or C.TIME_UNSET. */
    public final long f;

    public d0_2(Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
            f1_2 subtitleConfigurations, Object tag, long imageDurationMs) {
        a = uri;
        f = imageDurationMs;
    }
}
