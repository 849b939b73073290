/*
 * Hosts the app in an edge-to-edge window, hides or shows the system bars according to
 * immersiveMode, can swallow volume keys, reports keyboard height, and forwards notification taps.
 * getImeHeight measures the keyboard in pixels, and reportImeHeight converts that to dp, drops
 * tiny changes, limits logging and sends the value to imeSink. Message and incoming-call taps
 * arrive through onNewIntent. Each handler stores its data in a pending holder, sends it when the
 * matching sink is set, clears the pending data after delivery, and rewrites the Intent action so
 * the same Intent is not handled twice.
 */
package com.im.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import bridge.CurrentIntentHandler;
import bridge.DecorViewRunnable;
import bridge.ImeLayoutListener;
import bridge.PendingIncomingCall;
import bridge.PendingOpenMessage;

import ia.h;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import x.n3_2;

import x9.d_2;

import z1.i0_2;
import z1.j0_2;
import z1.k0_2;

/**
 * Flutter 主 Activity：沉浸式系统栏、IME 高度回传，以及把通知点击（消息 / 来电）转发给 Dart。
 */
public final class MainActivity extends d_2 {

    public static final int NO_FLAGS = 0;

    /**
     * Id of the ringing-call notification, cancelled as soon as an incoming-call tap is handled.
     */
    private static final int NOTIFICATION_ID_CALL_RING = 71002;

    /**
     * Each sink may be null: message and call data then stay in their pending holders, and only
     * imeSink is cleared when sending to it throws.
     */
    @Nullable public h messageSink;
    @Nullable public h incomingCallSink;
    @Nullable public h imeSink;

    /** 上次已处理的 IME 高度（dp）。 */
    public double lastImeDp = -1;
    /** 上次写日志的 IME 高度；仅在粗粒度状态变化时写 {@link android.util.Log}，避免键盘动画逐帧刷屏。 */
    public double lastLoggedImeDp = -1;

    /** 沉浸式模式：true 隐藏状态栏与导航栏；false 显示系统栏。 */
    public boolean immersiveMode = true;

    /** 防止重复注册布局监听器。 */
    public boolean insetsListenerAdded;

    /**
     * While true, volume up, down and mute events, both press and release, are consumed before
     * normal dispatch, so these keys do nothing in this activity.
     */
    public boolean volumeKeysBlocked;

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        if (volumeKeysBlocked
            && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        // Decor fitting is turned off before super.onCreate so content is laid out behind the
        // system bars from the first layout; setupEdgeToEdge repeats it afterwards along with
        // transparent bar colors.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(bundle);
        setupEdgeToEdge();
        // The posted runnable runs later on the UI thread, after onCreate has returned.
        getWindow().getDecorView().post(new DecorViewRunnable(this, 11));
    }

    /**
     * Called from onCreate and again each time the window gains focus, so the transparent bars and
     * the immersive state are applied again.
     */
    public final void setupEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        updateSystemBars();
    }

    /**
     * 按 {@link #immersiveMode} 隐藏或显示状态栏与导航栏。
     */
    public final void updateSystemBars() {
        // The helper variant is chosen by SDK level (35+, 30+, 26+, older); the switches below
        // read its field a to choose between a per-type loop (a == 0) and a direct
        // WindowInsetsController call.
        Window window = getWindow();
        View decorView = window.getDecorView();
        n3_2 compat = new n3_2(decorView);
        i0_2 insets;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            insets = new k0_2(window, compat, 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets = new i0_2(window, compat, 1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insets = new j0_2(window, compat, 0);
        } else {
            insets = new i0_2(window, compat, 0);
        }
        // Hiding also adds FLAG_FULLSCREEN and showing clears it, so the flag follows
        // immersiveMode.
        if (immersiveMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 旧实现逐个类型处理；Android 11+ 直接交给 WindowInsetsController
            switch (insets.a) {
                case 0:
                    // The loop visits the single bits 1 to 512; mask 3 lets through only bits 1
                    // and 2, the same set that hide(3) receives on the other path.
                    for (int type = 1; type <= 512; type <<= 1) {
                        if ((3 & type) != 0) {
                            if (type != 1) {
                                if (type != 2) {
                                    if (type == 8) {
                                        ((n3_2) ((n3_2) insets.c).n).n();
                                    }
                                } else {
                                    insets.e(2);
                                }
                            } else {
                                insets.e(4);
                            }
                        }
                    }
                    break;
                default:
                    ((WindowInsetsController) insets.c).hide(3);
                    break;
            }
            insets.d();
            // Returns early so the show path below never runs after a hide.
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        switch (insets.a) {
            case 0:
                for (int type = 1; type <= 512; type <<= 1) {
                    // 0x207 equals 519, the mask passed to show on the other path (bits 1, 2, 4
                    // and 512).
                    if ((0x207 & type) != 0) {
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 8) {
                                    ((n3_2) ((n3_2) insets.c).n).q();
                                }
                            } else {
                                insets.f(2);
                            }
                        } else {
                            insets.f(4);
                            insets.b.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    }
                }
                break;
            default:
                ((WindowInsetsController) insets.c).show(519);
                break;
        }
    }

    /** 注册一次布局监听，用于回报键盘高度。 */
    public final void installInsetsListener() {
        View decorView = getWindow().getDecorView();
        if (insetsListenerAdded) return;
        insetsListenerAdded = true;
        decorView
            .getViewTreeObserver()
            .addOnGlobalLayoutListener(
                new ImeLayoutListener(this));
        // 主动请求一次 insets 分发
        decorView.requestApplyInsets();
    }

    @Override
    public void onResume() {
        super.onResume();
        CurrentIntentHandler.handle(this);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIncomingCall(intent);
        handleOpenMessage(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setupEdgeToEdge();
            CurrentIntentHandler.handle(this);
        }
    }

    public final int getImeHeight() {
        View decorView = getWindow().getDecorView();
        // Window insets are used first; when they report no bottom IME inset, the height is
        // estimated from the visible display frame.
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(decorView);
        if (rootInsets != null) {
            // 8 = IME
            Insets imeInsets = rootInsets.getInsets(8);
            if (imeInsets != null && imeInsets.bottom > 0) {
                return imeInsets.bottom;
            }
        }
        Rect visibleRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(visibleRect);
        // A visible frame with no height gives nothing to measure, so 0 is returned.
        if (visibleRect.height() <= 0) return 0;
        int keyboardHeight = decorView.getRootView().getHeight() - visibleRect.bottom;
        int navBarHeight = 0;
        if (rootInsets != null) {
            // 2 = 导航栏
            Insets navInsets = rootInsets.getInsets(2);
            navBarHeight = navInsets != null ? navInsets.bottom : 0;
        }
        // Example: a root height of 2400 px and a visible bottom of 1400 px give 1000 px, and
        // subtracting a 63 px navigation bar leaves 937, which is above 80 and returned; a
        // remainder of 80 or less counts as no keyboard.
        keyboardHeight -= navBarHeight;
        return keyboardHeight > 80 ? keyboardHeight : 0;
    }

    public final void reportImeHeight(int imeHeightPx, boolean force) {
        // Pixels become dp by dividing by display density; for example, 840 px at density 2.625 is
        // 320 dp. lastImeDp starts at -1, so the first report differs by at least 0.5 and passes
        // the check below; later changes under 0.5 dp are dropped unless force is true.
        double density = getResources().getDisplayMetrics().density;
        double heightDp = imeHeightPx / density;
        // < 1dp 视为键盘关闭 → 0
        if (heightDp < 1.0) heightDp = 0;
        if (!force && Math.abs(heightDp - lastImeDp) < 0.5) return;
        lastImeDp = heightDp;
        // 输入面板常按帧回报，只在「开/关」或高度明显变化时记一条日志。
        double prevLogged = lastLoggedImeDp;
        // lastLoggedImeDp starts at -1, which counts as closed, so the first open height is
        // logged. Going from 0 to 320 dp logs because the open state changed, while 300 to 310 dp
        // is not logged but still reaches the sink.
        boolean openChanged = (prevLogged < 1.0) != (heightDp < 1.0);
        // 刻意大于 1：避免键盘顶起动画每几 dp 打一条 Log。
        boolean significantDelta = Math.abs(heightDp - prevLogged) >= 16.0;
        if (force || openChanged || significantDelta) {
            lastLoggedImeDp = heightDp;
            Log.i("im.ime", "ime px=" + imeHeightPx + " dp=" + heightDp);
        }
        // Any exception from success clears imeSink, so later reports skip sending.
        try {
            if (imeSink != null) imeSink.success(heightDp);
        } catch (Exception ignored) {
            // sink 已失效，清掉引用
            imeSink = null;
        }
    }

    /**
     * 处理 OPEN_MESSAGE intent：记录待打开的会话并转发给 Dart；sink 未就绪时保留为 pending。
     */
    public final void handleOpenMessage(@Nullable Intent intent) {
        // Returns without changing the Intent when the action differs or conversation_id is
        // missing; a missing peer_uid becomes an empty string.
        if (intent == null) return;
        if (!"com.im.app.action.OPEN_MESSAGE".equals(intent.getAction())) return;
        String cid = intent.getStringExtra("conversation_id");
        if (cid == null) return;
        String peerUid =
            intent.getStringExtra("peer_uid");
        if (peerUid == null) peerUid = "";
        // The pending holder is written before the sink check, so with no sink set the data
        // remains there.
        PendingOpenMessage.conversationId = cid;
        PendingOpenMessage.peerUid = peerUid;
        // Notifications for this conversation are cancelled whether or not a sink is set.
        PendingOpenMessage.cancelNotifications(this, cid);
        if (messageSink != null) {
            h sink = messageSink;
            sink.success(
                MapsKt.mapOf(
                    new Pair<>("conversation_id", cid),
                    new Pair<>("peer_uid", peerUid)));
            // 已送达 sink，清除 pending
            PendingOpenMessage.conversationId = null;
            PendingOpenMessage.peerUid = null;
        }
        // Rewriting the action to ACTION_MAIN makes a repeated call with the same Intent return at
        // the action check.
        intent.setAction(Intent.ACTION_MAIN);
    }

    /**
     * 处理 OPEN_INCOMING_CALL intent：记录来电参数、取消来电通知并转发给 Dart。
     */
    public final void handleIncomingCall(@Nullable Intent intent) {
        if (intent == null) return;
        if (!"com.im.app.action.OPEN_INCOMING_CALL".equals(intent.getAction())) return;
        String callId = intent.getStringExtra("call_id");
        if (callId == null) return;
        String peerUid = intent.getStringExtra("peer_uid");
        if (peerUid == null) peerUid = "";
        String callAction = intent.getStringExtra("action");
        if (callAction == null) callAction = "open";
        // The call is stored with timestamp 0 and timeout 0; after delivery the holder is reset
        // field by field, leaving action "open" and timeout 60 instead of nulls.
        PendingIncomingCall.store(callId, peerUid, callAction, 0L, 0);
        // The ringing notification (null tag, id 71002) is cancelled before the sink check, so it
        // is removed even when no sink is set.
        NotificationManagerCompat.from(this).cancel(null, NOTIFICATION_ID_CALL_RING);
        if (incomingCallSink != null) {
            h sink = incomingCallSink;
            sink.success(
                MapsKt.mapOf(
                    new Pair<>("call_id", callId),
                    new Pair<>("peer_uid", peerUid),
                    new Pair<>("action", callAction)));
            // 已送达 sink，清除 pending
            PendingIncomingCall.callId = null;
            PendingIncomingCall.peerUid = null;
            PendingIncomingCall.action = "open";
            PendingIncomingCall.timestampMs = 0L;
            PendingIncomingCall.timeoutSeconds = 60;
        }
        // 防重复消费
        intent.setAction(Intent.ACTION_MAIN);
    }
}
