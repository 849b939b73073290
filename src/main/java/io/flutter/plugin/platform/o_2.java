package io.flutter.plugin.platform;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Typed foreground starts of the call service, tried in turn by CallForegroundService. A type the
 * service may not use throws SecurityException.
 */
public final class o_2 {

    private static final int CALL_ONGOING_NOTIFICATION_ID = 71001;

    private o_2() {}

    /** microphone */
    public static void t(Service service, Notification notification) {
        service.startForeground(CALL_ONGOING_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    /** mediaPlayback */
    public static void z(Service service, Notification notification) {
        service.startForeground(CALL_ONGOING_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    /** shortService (Android 14+) */
    public static void C(Service service, Notification notification) {
        service.startForeground(CALL_ONGOING_NOTIFICATION_ID, notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
    }
}
