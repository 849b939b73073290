// Stand-in for Media3's VideoEncoderSettings: a is the video bitrate in bits per second.
package e5;

public final class w1_2 {
    public final int a;

    public w1_2(int bitrate, int bitrateMode, int profile, int level, float iFrameIntervalSeconds,
            int operatingRate, int priority, long repeatPreviousFrameIntervalUs,
            int maxBFrames, int numNonBidirectionalTemporalLayers, int numBidirectionalTemporalLayers) {
        a = bitrate;
    }
}
