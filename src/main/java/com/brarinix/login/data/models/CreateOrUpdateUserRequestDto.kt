/*
 * Four nullable user profile strings, read and written as one Moshi JSON object.
 */
package com.brarinix.login.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateOrUpdateUserRequestDto(
    val displayName: String?,
    val email: String?,
    val phoneNumber: String?,
    val photoURL: String?
)
