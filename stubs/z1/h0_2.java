// Stand-in for androidx.core's WindowInsetsCompat, handing on to the platform's WindowInsets.
package z1;

import android.view.WindowInsets;

import u1.b_2;

public final class h0_2 {
    /** The implementation; here the insets object itself. */
    public final h0_2 a = this;
    private final WindowInsets insets;

    h0_2(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the given type mask (1 status bars, 2 navigation bars, 8 IME). */
    public b_2 h(int type) {
        return new b_2(insets.getInsets(type).bottom);
    }
}
