/*
 * View.OnTouchListener that forwards each touch to TouchHandlers.handleTouch and returns its
 * result, which reports whether the event was consumed.
 */
package util.functional;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListener implements View.OnTouchListener {
    public ViewTouchListener() {}

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TouchHandlers.handleTouch(view, motionEvent);
    }

    public ViewTouchListener(int i) {}
}
