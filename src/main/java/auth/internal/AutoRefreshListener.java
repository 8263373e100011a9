/*
 * Passes background-state changes to an AutoRefreshController. A true flag is stored in uiState
 * and stops the controller. A false flag is stored and schedules the refresher only when
 * shouldRefresh() allows it.
 */
package auth.internal;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class AutoRefreshListener implements BackgroundDetector.BackgroundStateChangeListener {
    public final AutoRefreshController controller;

    public AutoRefreshListener(AutoRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void onBackgroundStateChanged(boolean isUIState) {
        if (isUIState) {
            controller.uiState = true;
        } else {
            controller.uiState = false;
        }
        if (isUIState) {
            controller.stop();
        } else if (controller.shouldRefresh()) {
            controller.refresher.schedule();
        }
    }
}
