/*
 * User creation payload in which only photoUrl is nullable, defaulting to null.
 */
package com.brarinix.login.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * packageName is serialized under the JSON key "package", a Kotlin keyword.
 */
@JsonClass(generateAdapter = true)
data class CreateUserV3Dto(
    val firstName: String,
    val lastName: String,
    val password: String,
    val email: String,
    val phoneNumber: String,
    val photoUrl: String? = null,
    val newsletter: Boolean,
    @Json(name = "package") val packageName: String,
)
