/*
 * Builds the ongoing-call notification channel in steps. prepare creates the channel into a shared
 * static field, and createChannel hands out that same instance. Each configure method sets one
 * property on whatever channel it is given. prepare must run before createChannel, which otherwise
 * returns null, and calling prepare again replaces the held channel.
 */
package bridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/** 通话进行中通知渠道 {@code im_call_ongoing}：低重要性、静音、无振动、锁屏完整显示、无角标。 */
public final class NotificationChannelHelper {

    private static NotificationChannel channel;

    private NotificationChannelHelper() {}

    public static void prepare() {
        channel = new NotificationChannel(
            "im_call_ongoing", "通话中", NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createChannel() {
        return channel;
    }

    public static void configureChannel(NotificationChannel ch) {
        ch.setSound(null, null);
    }

    public static void configureVibration(NotificationChannel ch) {
        ch.enableVibration(false);
    }

    public static void configureLockscreen(NotificationChannel ch) {
        ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void configureBadge(NotificationChannel ch) {
        ch.setShowBadge(false);
    }
}
