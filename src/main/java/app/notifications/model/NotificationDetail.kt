package app.notifications.model

/**
 * A notifications/{id} document: its title and body, and an optional button labelled label that
 * opens actionValue as a URL (actionType "url") or dials it ("tel").
 */
data class NotificationDetail(
    val title: String = "",
    val body: String = "",
    val label: String? = null,
    val actionType: String? = null,
    val actionValue: String? = null,
)
