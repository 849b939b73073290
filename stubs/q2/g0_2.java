// Stand-in for Media3's Util, as far as time units go.
package q2;

public final class g0_2 {
    /** Milliseconds to microseconds; C.TIME_UNSET stays as it is. */
    public static long Q(long timeMs) {
        return timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }
}
