package app.account

/**
 * Subclasses aren't data classes, so events with equal uids aren't equal.
 */
sealed class RequestReceivedEvent {
    class AcceptRequestEvent(val uid: String) : RequestReceivedEvent()

    class RefuseRequestEvent(val uid: String) : RequestReceivedEvent()
}
