// Stand-in for the thread check that Media3 runs when a Transformer is used off its looper.
package org.webrtc;

public final class l_2 {
    public static void l(String message) {
        throw new IllegalStateException(message);
    }
}
