package app.di2

/** Call-sync actions, sent to the server under key and read back from pushes as value. */
enum class NotificationType(val key: String) {
    ACCEPT("ACCEPT"),
    DECLINE("DECLINE"),
    LEAVE("LEAVE"),
    NOT_PREMIUM("NOT_PREMIUM");

    val value: String get() = key
}
