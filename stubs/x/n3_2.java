// Stand-in for androidx.core's SoftwareKeyboardControllerCompat, handing on to the real one.
package x;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class n3_2 {
    /** The implementation; here the controller itself. */
    public final Object n = this;
    private final SoftwareKeyboardControllerCompat controller;

    public n3_2(View view) {
        controller = new SoftwareKeyboardControllerCompat(view);
    }

    /** Hides the soft keyboard. */
    public void n() {
        controller.hide();
    }

    /** Shows the soft keyboard. */
    public void q() {
        controller.show();
    }
}
