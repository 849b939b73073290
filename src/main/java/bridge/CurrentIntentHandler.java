package bridge;

import android.content.Intent;

import com.im.app.MainActivity;

/**
 * Hands the activity's current intent to its notification handlers, so a notification tap that
 * cold-starts the app is handled. Safe to repeat: a consumed intent's action becomes ACTION_MAIN.
 */
public final class CurrentIntentHandler {

    private CurrentIntentHandler() {}

    public static void handle(MainActivity activity) {
        Intent intent = activity.getIntent();
        activity.handleIncomingCall(intent);
        activity.handleOpenMessage(intent);
    }
}
