// Stand-in for Media3's MediaItem: b is its local configuration.
package n2;

public final class g0_2 {
    public final d0_2 b;

    public g0_2(String mediaId, a0_2 clipping, d0_2 localConfiguration, c0_2 live,
            j0_2 metadata, e0_2 requestMetadata) {
        b = localConfiguration;
    }
}
