package auth.internal;

import com.google.android.gms.common.api.internal.d_2;

public final class AutoRefreshListener implements d_2.a_2 {
    public final AutoRefreshController controller;

    public AutoRefreshListener(AutoRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public final void a(boolean isUIState) {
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
