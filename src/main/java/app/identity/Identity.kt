package app.identity

/** Who the analytics user is: ids and user properties, compared by value. */
data class Identity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any?> = emptyMap(),
)
