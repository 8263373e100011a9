/*
 * Declares a Moshi-serializable UserInfo subtype that adds no members and passes its five
 * constructor values, defaulted when omitted, to UserInfo.
 */
package com.brarinix.login.data.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
class FriendConfirmed constructor(
    name: String? = null,
    email: String = "",
    phone: String? = null,
    uid: String = "",
    pictureURI: String? = null
) : UserInfo(
        name,
        email,
        phone,
        uid,
        pictureURI
    )
