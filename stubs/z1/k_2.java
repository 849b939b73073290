// Stand-in for androidx.core's ViewCompat, as far as root window insets go.
package z1;

import android.view.View;
import android.view.WindowInsets;

public final class k_2 {
    public static h0_2 a(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : new h0_2(insets);
    }
}
