/*
 * Checks MainActivity's host-side behaviour under Robolectric: immersive system bars, the
 * keyboard-height stream, volume key blocking, and how notification-tap intents reach the Dart
 * sinks or wait in the pending holders. Sinks are lists that record each event. launch reproduces
 * the lifecycle order, so intent handling can be observed both with and without sinks.
 */
package com.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import bridge.PendingIncomingCall;
import bridge.PendingOpenMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each list collects the events of one sink in arrival order.
     */
    private final List<Object> messages = new ArrayList<>();
    private final List<Object> calls = new ArrayList<>();
    private final List<Object> imeHeights = new ArrayList<>();

    @Before
    public void resetPending() {
        PendingOpenMessage.conversationId = null;
        PendingOpenMessage.peerUid = null;
        PendingIncomingCall.store(null, null, "open", 0L, 60);
    }

    /** Starts MainActivity as Android does, the sinks assigned after onCreate as Dart would. */
    private MainActivity launch(Intent intent, boolean withSinks) {
        ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class, intent).create();
        MainActivity activity = controller.get();
        // Sinks are set only after create, so an event that reaches them, as in the cold-start
        // test, was delivered at a later lifecycle step.
        if (withSinks) {
            activity.messageSink = messages::add;
            activity.incomingCallSink = calls::add;
            activity.imeSink = imeHeights::add;
        }
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        return activity;
    }

    private static boolean barsVisible(MainActivity activity) {
        // Posted work, including decor view runnables, must run before the root insets reflect the
        // bar state.
        shadowOf(Looper.getMainLooper()).idle();
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets.isVisible(WindowInsets.Type.statusBars())
            && insets.isVisible(WindowInsets.Type.navigationBars());
    }

    private static boolean fullscreen(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void launchHidesBarsAndReportsClosedKeyboardAfterFirstLayout() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN), true);
        assertFalse(barsVisible(activity));
        assertTrue(fullscreen(activity));
        assertTrue(activity.insetsListenerAdded);
        // The first keyboard event is 0.0, a closed keyboard reported once layout has happened.
        assertEquals(0.0, imeHeights.get(0));
    }

    @Test
    public void focusGainWithImmersiveOffShowsBars() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN), false);
        // Turning immersive mode off and regaining focus must undo both the hidden bars and
        // FLAG_FULLSCREEN.
        activity.immersiveMode = false;
        activity.onWindowFocusChanged(true);
        assertTrue(barsVisible(activity));
        assertFalse(fullscreen(activity));
    }

    @Test
    public void volumeKeysAreConsumedOnlyWhileBlocked() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN), false);
        List<Integer> passedOn = new ArrayList<>();
        View view = new View(activity);
        view.setFocusable(true);
        // The listener returns the result of add, which is true, so a key passed on to the view
        // also reads as consumed. That is why all four dispatches assert true, and only passedOn
        // tells a blocked key from a forwarded one.
        view.setOnKeyListener((v, keyCode, event) -> passedOn.add(keyCode));
        activity.setContentView(view);
        view.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        activity.volumeKeysBlocked = true;
        for (int key : new int[] {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
                KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_A}) {
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        // Only KEYCODE_A reached the view, so all three volume keys were swallowed while blocked.
        assertEquals(List.of(KeyEvent.KEYCODE_A), passedOn);
        activity.volumeKeysBlocked = false;
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(List.of(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_VOLUME_UP), passedOn);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void keyboardHeightIsConvertedFilteredAndDropsAThrowingSink() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN), true);
        imeHeights.clear();
        activity.reportImeHeight(780, false);
        activity.reportImeHeight(780, false);
        activity.reportImeHeight(780, true);
        activity.reportImeHeight(781, false);
        activity.reportImeHeight(1, false);
        assertEquals(List.of(390.0, 390.0, 390.5, 0.0), imeHeights);
        // A sink that throws is dropped: after one failing report the field is null, so later
        // reports find no sink.
        activity.imeSink = event -> {
            throw new IllegalStateException("sink gone");
        };
        activity.reportImeHeight(600, false);
        assertNull(activity.imeSink);
    }

    @Test
    public void openMessageReachesTheSinkOrWaits() {
        NotificationManager mgr = notificationManager();
        // Two tagged notifications let the test check that only the one tagged with the opened
        // conversation is cancelled.
        mgr.notify("c1", 5, new Notification());
        mgr.notify("other", 6, new Notification());
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN), true);
        Intent tap = new Intent("com.im.app.action.OPEN_MESSAGE")
            .putExtra("conversation_id", "c1").putExtra("peer_uid", "u1");
        activity.onNewIntent(tap);
        assertEquals(Map.of("conversation_id", "c1", "peer_uid", "u1"), messages.get(0));
        assertNull(PendingOpenMessage.conversationId);
        assertEquals(Intent.ACTION_MAIN, tap.getAction());
        assertNull(shadowOf(mgr).getNotification("c1", 5));
        assertTrue(shadowOf(mgr).getNotification("other", 6) != null);

        // An open-message intent without conversation_id is ignored: its action stays unchanged
        // and no event is sent.
        Intent noId = new Intent("com.im.app.action.OPEN_MESSAGE").putExtra("peer_uid", "u2");
        activity.onNewIntent(noId);
        assertEquals("com.im.app.action.OPEN_MESSAGE", noId.getAction());
        assertEquals(1, messages.size());

        // Without sinks the message is held pending, and an absent peer_uid is stored as the empty
        // string.
        launch(new Intent("com.im.app.action.OPEN_MESSAGE").putExtra("conversation_id", "c2"), false);
        assertEquals("c2", PendingOpenMessage.conversationId);
        assertEquals("", PendingOpenMessage.peerUid);
    }

    @Test
    public void coldStartOpenMessageReachesTheSink() {
        // Sinks are attached only after create, yet the cold-start message still arrives, with an
        // empty peer_uid.
        launch(new Intent("com.im.app.action.OPEN_MESSAGE").putExtra("conversation_id", "c3"), true);
        assertEquals(List.of(Map.of("conversation_id", "c3", "peer_uid", "")), messages);
    }

    @Test
    public void incomingCallCancelsRingAndReachesTheSinkOrWaits() {
        NotificationManager mgr = notificationManager();
        // 71002 is posted so the test can see the incoming-call notification cancelled by the tap.
        mgr.notify(71002, new Notification());
        Intent tap = new Intent("com.im.app.action.OPEN_INCOMING_CALL")
            .putExtra("call_id", "k1").putExtra("peer_uid", "u1");
        MainActivity activity = launch(tap, true);
        assertNull(shadowOf(mgr).getNotification(71002));
        // With no action extra the event carries action open, and delivery leaves the pending
        // holder at its defaults.
        assertEquals(List.of(Map.of("call_id", "k1", "peer_uid", "u1", "action", "open")), calls);
        assertNull(PendingIncomingCall.callId);
        assertEquals(60, PendingIncomingCall.timeoutSeconds);
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());

        // With the sink removed, the call is stored pending and keeps the given action, accept.
        activity.incomingCallSink = null;
        activity.onNewIntent(new Intent("com.im.app.action.OPEN_INCOMING_CALL")
            .putExtra("call_id", "k2").putExtra("action", "accept"));
        assertEquals("k2", PendingIncomingCall.callId);
        assertEquals("accept", PendingIncomingCall.action);
    }

    private static NotificationManager notificationManager() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }
}
