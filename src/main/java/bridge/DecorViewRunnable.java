package bridge;

import com.im.app.MainActivity;

/**
 * Runnable that MainActivity posts to its decor view; {@link #action} selects what it runs.
 */
public final class DecorViewRunnable implements Runnable {

    private final MainActivity target;
    private final int action;

    public DecorViewRunnable(MainActivity target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 11:
                target.installInsetsListener();
                break;
            default:
                break;
        }
    }
}
