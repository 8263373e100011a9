/*
 * Holds call type, action and FCM tokens; Moshi pairs it with SyncCallDtoJsonAdapter.
 */
package com.brarinix.app.core.data.repositories

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncCallDto(
    val callType: String,
    val callAction: String,
    val tokensFcm: List<String>
)
