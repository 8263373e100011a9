package types

/** The kinds of call a push or a notification carries. */
enum class CallType(val value: String) { VIDEO_HELP("VIDEO_HELP") }
