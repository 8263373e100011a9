package auth.model

/** Where a runtime permission stands for the user. */
enum class PermissionStatus { GRANTED, DENIED, NOT_GRANTED, PERMANENTLY_DENIED }
