package util.functional;

import android.view.MotionEvent;
import android.view.View;

/** A finger lifted on the view clicks it; the event is consumed only when that click ran. */
final class TouchHandlers {
    private TouchHandlers() {}

    static boolean handleTouch(View view, MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_UP && view.performClick();
    }
}
