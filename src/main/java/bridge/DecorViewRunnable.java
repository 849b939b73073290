package bridge;

import com.im.app.MainActivity;

/**
 * Runnable that MainActivity posts to its decor view; {@link #action} selects what it runs.
 */
public final class DecorViewRunnable implements Runnable {

    private final Object target;
    private final int action;

    public DecorViewRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 11:
                ((MainActivity) target).installInsetsListener();
                break;
            default:
                break;
        }
    }
}
