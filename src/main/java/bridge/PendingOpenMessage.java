/*
 * Keeps the last conversation to open in static volatile fields, and clears that conversation's
 * notifications by matching each active notification's tag against its id.
 */
package bridge;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

/** 待打开的会话：Dart 侧尚未监听时保留，供其稍后取走。 */
public final class PendingOpenMessage {

    public static volatile String conversationId;
    public static volatile String peerUid;

    private PendingOpenMessage() {}

    /** 清除该会话的通知：取消 tag 为会话 id 的每条活动通知。 */
    public static void cancelNotifications(Context context, String conversationId) {
        NotificationManager mgr = context.getSystemService(NotificationManager.class);
        if (mgr == null) return;
        for (StatusBarNotification sbn : mgr.getActiveNotifications()) {
            // conversationId must not be null, since equals is called on it. A notification
            // without a tag never matches, and every id under a matching tag is cancelled.
            if (conversationId.equals(sbn.getTag())) {
                mgr.cancel(sbn.getTag(), sbn.getId());
            }
        }
    }
}
