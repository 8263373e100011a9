/*
 * Holds a user's identity, name, photo and contact fields, a newsletter flag defaulting to false,
 * a mutable friend list and a mutable tokenFCM list defaulting to empty.
 */
package app.user

import android.net.Uri
import com.brarinix.login.data.models.UserInfo

data class UserModel (
    val uid: String,
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val photoUrl: Uri?,
    val email: String?,
    val phoneNumber: String?,
    val newsletterMainApp: Boolean = false,
    var friends: List<UserInfo>,
    var tokenFCM: List<String> = listOf()
)
