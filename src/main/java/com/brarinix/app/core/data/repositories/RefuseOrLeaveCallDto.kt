/*
 * Moshi-serialized pair of a friendUid and an action string, both required.
 */
package com.brarinix.app.core.data.repositories

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefuseOrLeaveCallDto(
    val friendUid : String,
    val action : String
)
