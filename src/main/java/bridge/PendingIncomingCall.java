/*
 * Holds one incoming call in static volatile fields, so it outlives any single activity instance.
 * store overwrites all five fields at once, so a newer call replaces an older one instead of
 * queueing behind it. The defaults are action "open" and a 60 second timeout.
 */
package bridge;

/** 待处理的来电：Dart 侧尚未监听时保留，供其稍后取走。 */
public final class PendingIncomingCall {

    public static volatile String callId;
    public static volatile String peerUid;
    public static volatile String action = "open";
    public static volatile long timestampMs;
    public static volatile int timeoutSeconds = 60;

    private PendingIncomingCall() {}

    public static void store(
            String callId, String peerUid, String action, long timestampMs, int timeoutSeconds) {
        PendingIncomingCall.callId = callId;
        PendingIncomingCall.peerUid = peerUid;
        PendingIncomingCall.action = action;
        PendingIncomingCall.timestampMs = timestampMs;
        PendingIncomingCall.timeoutSeconds = timeoutSeconds;
    }
}
