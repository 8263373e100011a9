/*
 * Shared preference keys, package names and fully qualified activity class names for the dialer,
 * messaging and main apps.
 */
package app.settings

object LaunchConstants {
    const val FIRST_LAUNCH = "first_launch"
    const val FIRST_LAUNCH_STATE = "first_launch_state"
    /**
     * Every package name below starts with this prefix.
     */
    const val APP_PACKAGE_PREFIX = "com.sampleco"
    const val DIALER_PACKAGE = "com.sampleco.dialer"
    /**
     * Fully qualified class names, each inside the package declared just above it.
     */
    const val DIALER_FIRST_LAUNCH_ACTIVITY = "com.sampleco.dialer.firstlaunch.FirstLaunchDialerActivity"
    const val DIALER_MAIN_ACTIVITY = "com.sampleco.dialer.ui.screens.mainDialerActivity.MainDialerActivity"
    const val MESSAGING_PACKAGE = "com.sampleco.messaging"
    const val MESSAGING_FIRST_LAUNCH_ACTIVITY = "com.sampleco.messaging.firstlaunch.FirstLaunchMessagingActivity"
    const val APP_PACKAGE = "com.sampleco.app"
    const val APP_FIRST_LAUNCH_ACTIVITY = "com.sampleco.app.firstlaunch.FirstLaunchActivity"
    const val ORIGIN_PACKAGE_KEY = "origin_package"
}
