/*
 * Holds the displayed notification detail and whether a load is still running.
 */
package notification

import app.notifications.model.NotificationDetail

data class NotificationDetailsUiState(
    var notificationDetail: NotificationDetail,
    var loading: Boolean
)
