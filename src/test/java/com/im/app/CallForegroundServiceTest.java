/*
 * Drives CallForegroundService under Robolectric and checks its foreground notification, the
 * service type it settles on, its static call flags and how it stops. Each test builds the
 * service, runs one start command, and then inspects the notification manager or the service
 * shadow.
 */
package com.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import com.tongxinhui.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CallForegroundServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager mgr = app.getSystemService(NotificationManager.class);

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1, as the
     * system would after startService.
     */
    private static ServiceController<CallForegroundService> start(Intent intent) {
        ServiceController<CallForegroundService> controller =
            Robolectric.buildService(CallForegroundService.class, intent).create();
        controller.startCommand(0, 1);
        return controller;
    }

    @Test
    public void startPostsTheCallNotificationWithTheMicrophoneType() {
        // With RECORD_AUDIO granted, the microphone type is expected. Id 71001 is where the
        // service posts its call notification.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallForegroundService service = start(new Intent(app, CallForegroundService.class)
            .putExtra("title", "Alice").putExtra("body", "00:42")).get();
        Notification n = shadowOf(mgr).getNotification(71001);
        assertEquals("Alice", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("00:42", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("im_call_ongoing", n.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, mgr.getNotificationChannel("im_call_ongoing").getImportance());
        assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
            shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE, service.getForegroundServiceType());
        assertTrue(CallForegroundService.callActive);
        assertFalse(CallForegroundService.mediaPlaybackFallback);
    }

    @Test
    public void withoutRecordAudioFallsBackToMediaPlaybackWithDefaultTexts() {
        // No permission is granted here, and a null intent carries no title or body. Both the
        // media-playback fallback and the built-in default texts are therefore expected.
        CallForegroundService service = start(null).get();
        // The last foreground notification is read from the service shadow, not from the
        // notification manager.
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("语音通话中", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("点击返回通话", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, service.getForegroundServiceType());
        assertTrue(CallForegroundService.mediaPlaybackFallback);
    }

    @Test
    public void refusedForegroundStartsStopTheServiceInsteadOfCrashing() {
        ServiceController<CallForegroundService> controller =
            Robolectric.buildService(CallForegroundService.class, null).create();
        // The exception is installed between create and startCommand, so startForeground throws
        // during the command. The service must stop itself instead of letting the exception
        // escape.
        shadowOf(controller.get()).setThrowInStartForeground(new SecurityException("not eligible"));
        controller.startCommand(0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void stopActionClearsFlagsRemovesNotificationAndStops() {
        CallForegroundService service = start(null).get();
        // The stop intent goes straight to onStartCommand with start id 2. START_NOT_STICKY means
        // the system does not recreate the service after it stops.
        int result = service.onStartCommand(
            new Intent(CallForegroundService.ACTION_STOP), 0, 2);
        assertEquals(Service.START_NOT_STICKY, result);
        assertFalse(CallForegroundService.callActive);
        assertFalse(CallForegroundService.mediaPlaybackFallback);
        assertNull(shadowOf(mgr).getNotification(71001));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
