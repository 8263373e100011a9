package call

/** What the call overlay shows: the call's title, whether hang-up is possible, and its end. */
data class CallState(val title: String = "", val enabled: Boolean = false, val ended: Boolean = false)
