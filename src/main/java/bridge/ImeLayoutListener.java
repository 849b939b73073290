/*
 * Reports the keyboard height to the activity after every global layout pass, always passing false
 * as the second argument; it holds no state beyond the activity reference.
 */
package bridge;

import android.view.ViewTreeObserver;

import com.im.app.MainActivity;

/** 每次布局回报一次键盘高度。 */
public final class ImeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final MainActivity activity;

    public ImeLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.reportImeHeight(activity.getImeHeight(), false);
    }
}
