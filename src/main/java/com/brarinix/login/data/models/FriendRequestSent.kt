/*
 * Models a sent friend request by passing all five constructor values straight to UserInfo, adding
 * no fields of its own.
 */
package com.brarinix.login.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FriendRequestSent(
    name: String? = null,
    email: String = "",
    phone: String? = null,
    uid: String = "",
    pictureURI: String? = null
) : UserInfo(name, email, phone, uid, pictureURI) {
    constructor() : this(null, "", null, "", null)
}
