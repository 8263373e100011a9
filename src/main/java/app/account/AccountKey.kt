package app.account

/**
 * Subclasses aren't data classes, so keys with equal uids aren't equal.
 */
sealed class AccountKey {
    class UserKey(val uid: String) : AccountKey()

    class GuestKey(val uid: String) : AccountKey()
}
