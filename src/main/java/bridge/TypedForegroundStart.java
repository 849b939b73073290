package bridge;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

import com.im.app.CallForegroundService;

/**
 * Typed foreground starts of the call service, tried in turn by CallForegroundService. A type the
 * service may not use throws SecurityException.
 */
public final class TypedForegroundStart {

    private TypedForegroundStart() {}

    public static void startMicrophone(Service service, Notification notification) {
        service.startForeground(CallForegroundService.CALL_ONGOING_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    public static void startMediaPlayback(Service service, Notification notification) {
        service.startForeground(CallForegroundService.CALL_ONGOING_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    /** Android 14+ */
    public static void startShortService(Service service, Notification notification) {
        service.startForeground(CallForegroundService.CALL_ONGOING_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
    }
}
