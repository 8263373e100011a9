package app.calls

/** The kinds of room call the server launches. */
enum class PemRequestType(val key: String) { HELP("HELP") }
