/*
 * Describes a user's stored profile record; friends and both friend-request lists hold Firestore
 * document references to other records rather than copies of their data.
 */
package com.brarinix.login.data.models

import com.google.firebase.firestore.DocumentReference

/**
 * Every property has a default, so a no-argument constructor exists, as Firestore object mapping
 * needs; only tokenFCM can be reassigned after construction.
 */
data class UserDocument(
    val AuthUserId : String = "",
    val displayName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String = "",
    val photoURL: String? = null,
    val terms: Boolean? = null,
    val phoneNumber: String? = null,
    val newsletterMainApp: Boolean? = null,
    val friends: List<DocumentReference> = listOf(),
    val waitingFriendRequest: List<DocumentReference> = listOf(),
    val friendRequestsReceived: List<DocumentReference> = listOf(),
    var tokenFCM: List<String> = listOf()
)
