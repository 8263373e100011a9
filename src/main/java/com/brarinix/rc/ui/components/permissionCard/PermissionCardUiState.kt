package com.brarinix.rc.ui.components.permissionCard

/**
 * Defaults to 3 granted, so the card stays hidden until a lower count is set.
 */
data class PermissionCardUiState(
    val permissionsGranted: Int = 3 // nombre de permissions accordées
)
