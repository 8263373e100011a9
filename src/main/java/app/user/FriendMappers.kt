/*
 * Extension functions copy a UserDocument's display name, email, phone number, AuthUserId and
 * photo URL, in that positional order, into one of three friend models: confirmed, request
 * received or request sent.
 */
package app.user

import com.brarinix.login.data.models.FriendConfirmed
import com.brarinix.login.data.models.FriendRequestReceived
import com.brarinix.login.data.models.FriendRequestSent
import com.brarinix.login.data.models.UserDocument

fun UserDocument.asConfirmedFriend() = FriendConfirmed(
    this.displayName,
    this.email,
    this.phoneNumber,
    this.AuthUserId,
    this.photoURL
)

fun UserDocument.asReceivedFriend() = FriendRequestReceived(
    this.displayName,
    this.email,
    this.phoneNumber,
    this.AuthUserId,
    this.photoURL
)

fun UserDocument.asRequestedFriend() = FriendRequestSent(
    this.displayName,
    this.email,
    this.phoneNumber,
    this.AuthUserId,
    this.photoURL
)
