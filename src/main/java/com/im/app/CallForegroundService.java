/*
 * Keeps a call-in-progress notification in the foreground. A start Intent with ACTION_STOP tears
 * the service down; any other start builds the notification from the title and body extras and
 * promotes the service. On Android 10+ it tries microphone, then mediaPlayback, then shortService
 * on Android 14+, then an untyped start, stopping at the first that does not throw. The static
 * flags callActive and mediaPlaybackFallback record the outcome for other code to read, and both
 * are reset when ACTION_STOP arrives.
 */
package com.im.app;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.tongxinhui.app.R;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationCompat;

import bridge.NotificationChannelHelper;
import bridge.TypedForegroundStart;

/**
 * 通话前台服务：Android 10+ 优先以 {@code microphone} 类型启动（需已授予 {@code RECORD_AUDIO}），
 * 失败时依次回退到 {@code mediaPlayback}、{@code shortService}（Android 14+）和无类型的前台服务。
 */
public final class CallForegroundService extends Service {

    /**
     * Checked first in onStartCommand; any other action, or none, starts or refreshes the
     * ongoing-call notification.
     */
    public static final String ACTION_STOP = "com.im.app.action.CALL_FGS_STOP";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_BODY = "body";

    private static final String CHANNEL_CALL_ONGOING = "im_call_ongoing";
    /**
     * Reusing this id on every start replaces the existing notification instead of adding a second
     * one; it differs from the ringing-call id 71002 that MainActivity cancels.
     */
    public static final int CALL_ONGOING_NOTIFICATION_ID = 71001;

    /**
     * Set true only after a foreground start succeeds, and false on ACTION_STOP or when every
     * start attempt fails; volatile so the write is visible to readers on other threads.
     */
    public static volatile boolean callActive;

    /**
     * 当前前台服务是否未以 {@code microphone} 类型运行（已回退到 mediaPlayback / shortService / 无类型）。
     */
    public static volatile boolean mediaPlaybackFallback;

    @Nullable
    public static volatile String lastTitle;
    @Nullable
    public static volatile String lastBody;

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null Intent, so every Intent
        // access below is null-checked and falls back to defaults.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            callActive = false;
            mediaPlaybackFallback = false;
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return START_NOT_STICKY;
        }
        // Missing extras fall back to fixed strings; for example, a restart with no Intent shows
        // the default title and body.
        String title = intent != null ? intent.getStringExtra(EXTRA_TITLE) : null;
        if (title == null) {
            title = "语音通话中";
        }
        String body = intent != null ? intent.getStringExtra(EXTRA_BODY) : null;
        if (body == null) {
            body = "点击返回通话";
        }
        // Notification channels exist only from Android 8 (API 26); on older releases the
        // builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mgr = getSystemService(NotificationManager.class);
            if (mgr != null) {
                NotificationChannelHelper.prepare();
                NotificationChannel ch = NotificationChannelHelper.createChannel();
                NotificationChannelHelper.configureChannel(ch);
                NotificationChannelHelper.configureVibration(ch);
                NotificationChannelHelper.configureLockscreen(ch);
                NotificationChannelHelper.configureBadge(ch);
                mgr.createNotificationChannel(ch);
            }
        }
        // Tapping the notification opens the package's launch activity, or MainActivity if there
        // is none; SINGLE_TOP with CLEAR_TOP brings an existing instance forward instead of
        // stacking a new one.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch == null) {
            launch = new Intent(this, MainActivity.class);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12+ requires a mutability flag on every PendingIntent; FLAG_UPDATE_CURRENT lets
        // a later start update the earlier PendingIntent that uses request code 0.
        PendingIntent pi = PendingIntent.getActivity(
            this,
            0,
            launch,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing, low priority and only-alert-once keep the notification in place without
        // re-alerting when the service is started again with new text.
        Notification n =
            new NotificationCompat.Builder(this, CHANNEL_CALL_ONGOING)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Android 10 以下：不区分前台服务类型。
            startForeground(CALL_ONGOING_NOTIFICATION_ID, n);
            // Below Android 10 there is no typed start to fall back from, so the flag stays false.
            mediaPlaybackFallback = false;
        } else {
            boolean started = false;
            // Microphone is tried only when RECORD_AUDIO is granted; only a SecurityException
            // moves on to the next type, and any other exception from these typed starts leaves
            // onStartCommand.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
                try {
                    TypedForegroundStart.startMicrophone(this, n);
                    started = true;
                    mediaPlaybackFallback = false;
                } catch (SecurityException ex) {
                    Log.w("im.call.fgs", "microphone FGS not eligible, trying mediaPlayback", ex);
                }
            }
            // Every start other than microphone, including shortService and the untyped start,
            // sets mediaPlaybackFallback to true.
            if (!started) {
                try {
                    TypedForegroundStart.startMediaPlayback(this, n);
                    started = true;
                    mediaPlaybackFallback = true;
                } catch (SecurityException ex) {
                    Log.w("im.call.fgs", "mediaPlayback FGS not eligible, trying shortService", ex);
                }
            }
            // shortService exists only from Android 14; on Android 10 to 13 a failed mediaPlayback
            // start goes straight to the untyped start.
            if (!started && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    TypedForegroundStart.startShortService(this, n);
                    started = true;
                    mediaPlaybackFallback = true;
                } catch (SecurityException ex) {
                    Log.e("im.call.fgs", "shortService FGS failed", ex);
                }
            }
            // This last step catches any Exception, not just SecurityException, so a refused start
            // stops the service and returns START_NOT_STICKY with callActive false instead of
            // crashing.
            if (!started) {
                try {
                    startForeground(CALL_ONGOING_NOTIFICATION_ID, n);
                    mediaPlaybackFallback = true;
                    started = true;
                } catch (Exception ex) {
                    Log.e("im.call.fgs", "startForeground failed; stopping instead of crashing", ex);
                    stopSelf();
                    callActive = false;
                    return START_NOT_STICKY;
                }
            }
        }
        // Reached only after one of the start attempts succeeded.
        callActive = true;
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(@Nullable Intent intent) {
        return null;
    }
}
