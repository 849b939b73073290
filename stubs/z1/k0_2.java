// Stand-in for a version-specific subclass of androidx.core's WindowInsetsControllerCompat.
package z1;

import android.view.Window;

import x.n3_2;

public final class k0_2 extends i0_2 {
    public k0_2(Window window, n3_2 compat, int mode) {
        super(window, compat, mode);
    }
}
