/*
 * Snapshot of the overlay and accessibility grant flags, both false until refreshed.
 */
package app.config

data class ConfigRcUiState(val overlayGranted: Boolean = false, val accessibilityGranted: Boolean = false)
