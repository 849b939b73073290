package p9;

import com.im.app.MainActivity;

/**
 * Runnable that MainActivity posts to its decor view; {@link #b} selects what it runs.
 */
public final class a_2 implements Runnable {

    private final Object a;
    private final int b;

    public a_2(Object target, int action) {
        a = target;
        b = action;
    }

    @Override
    public void run() {
        switch (b) {
            case 11:
                ((MainActivity) a).installInsetsListener();
                break;
            default:
                break;
        }
    }
}
