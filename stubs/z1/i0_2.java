// Stand-in for androidx.core's WindowInsetsControllerCompat and its implementation.
package z1;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import x.n3_2;

public class i0_2 {
    /** 0: system-UI visibility flags; 1: the window's WindowInsetsController. */
    public final int a;
    public final Window b;
    /** The keyboard controller in mode 0, the WindowInsetsController in mode 1. */
    public final Object c;

    public i0_2(Window window, n3_2 compat, int mode) {
        a = mode;
        b = window;
        c = mode == 0 ? compat : window.getInsetsController();
    }

    /** Sets a system-UI visibility flag on the decor view. */
    public final void e(int flag) {
        View decor = b.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flag);
    }

    /** Clears a system-UI visibility flag on the decor view. */
    public final void f(int flag) {
        View decor = b.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flag);
    }

    /** Lets hidden bars come back transiently by a swipe. */
    public final void d() {
        if (a == 1) {
            ((WindowInsetsController) c)
                .setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            f(View.SYSTEM_UI_FLAG_IMMERSIVE);
            e(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
