// Stand-in for Media3's MediaItem.LocalConfiguration: the media URI and the image duration.
package n2;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class d0_2 {
    /** The media URI. */
    public final Uri a;
    /** The image duration in milliseconds, or C.TIME_UNSET. */
    public final long f;

    public d0_2(Uri uri, String mimeType, Object drmConfiguration, List streamKeys,
            ImmutableList subtitleConfigurations, Object tag, long imageDurationMs) {
        a = uri;
        f = imageDurationMs;
    }
}
