package app.config

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * The app's own accessibility service: the accessibility right that ConfigRcViewModel and
 * PermissionCardViewModel check is an enabled service of this package. It listens to nothing.
 */
class RcAccessibilityService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}
}
