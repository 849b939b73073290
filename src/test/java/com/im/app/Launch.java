/*
 * Runs MainActivity once from the command line and prints what it did: which system bars show,
 * what was left pending for the Dart side, and, when asked, the call notification and a transcode
 * result. System properties choose the launch intent and the optional steps. The sinks only print,
 * so every event appears on standard output.
 */
package com.im.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowInsets;
import android.view.WindowManager;

import bridge.PendingIncomingCall;
import bridge.PendingOpenMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The start: does the host's part as Android would, launching MainActivity with the intent given
 * by -Daction and -Dextras=k=v,k=v, and acts as the Dart side by assigning the three sinks. With
 * -Dtitle/-Dbody it also starts CallForegroundService; with -Dinput, -Dsize=WxH and -Dbitrate it
 * also transcodes. Run only by name: mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        // Each pair is split at its first '=', so a value may itself contain '='. Pairs without
        // '=' are skipped, including the empty string from an unset property, and every value is
        // put as a string.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        MainActivity activity = controller.get();
        // Sinks are assigned between create and the remaining lifecycle steps, the same order
        // MainActivityTest uses, so what the activity delivers at those later steps reaches these
        // printing sinks.
        activity.messageSink = event -> System.out.println("messageSink: " + event);
        activity.incomingCallSink = event -> System.out.println("incomingCallSink: " + event);
        activity.imeSink = event -> System.out.println("imeSink: " + event);
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        // Idling the main looper runs work the activity posted during the lifecycle, such as decor
        // view runnables, before the insets are read.
        shadowOf(Looper.getMainLooper()).idle();
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        System.out.println("system bars: status " + (insets.isVisible(WindowInsets.Type.statusBars()) ? "shown" : "hidden")
            + ", navigation " + (insets.isVisible(WindowInsets.Type.navigationBars()) ? "shown" : "hidden")
            + ", FLAG_FULLSCREEN " + ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
        System.out.println("PendingOpenMessage: " + PendingOpenMessage.conversationId + ", " + PendingOpenMessage.peerUid);
        System.out.println("PendingIncomingCall: " + PendingIncomingCall.callId + ", " + PendingIncomingCall.peerUid + ", "
            + PendingIncomingCall.action);
        // Either property alone starts the service; the missing one is put as a null extra.
        if (System.getProperty("title") != null || System.getProperty("body") != null) {
            Intent start = new Intent(activity, CallForegroundService.class)
                .putExtra(CallForegroundService.EXTRA_TITLE, System.getProperty("title"))
                .putExtra(CallForegroundService.EXTRA_BODY, System.getProperty("body"));
            Robolectric.buildService(CallForegroundService.class, start).create().startCommand(0, 1);
            NotificationManager mgr = activity.getSystemService(NotificationManager.class);
            Notification n = shadowOf(mgr).getNotification(71001);
            System.out.println("notification 71001 on " + n.getChannelId() + ": "
                + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
        }
        if (System.getProperty("input") != null) {
            // Size is read as WxH: for example, 1280x720 gives width 1280 and height 720. The
            // output defaults to the input path plus .out.mp4, and the bitrate defaults to
            // 1000000.
            String[] size = System.getProperty("size", "640x360").split("x");
            String output = System.getProperty("output", System.getProperty("input") + ".out.mp4");
            AtomicReference<Object> result = new AtomicReference<>();
            VideoTranscoderMedia3.INSTANCE.transcode(activity, System.getProperty("input"), output,
                Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                Integer.parseInt(System.getProperty("bitrate", "1000000")), r -> { result.set(r); return null; });
            // Polls with no time limit. The result is only delivered when the main looper is idled
            // here.
            while (result.get() == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("transcode callback: " + result.get());
        }
    }
}
