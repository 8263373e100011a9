/*
 * Carries six required fields for a user update; packageName maps to the JSON key "package".
 */
package com.brarinix.login.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateUserV3Dto(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val newsletter: Boolean,
    @Json(name = "package") val packageName: String
)
