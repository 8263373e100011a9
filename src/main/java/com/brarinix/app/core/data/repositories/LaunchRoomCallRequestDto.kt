/*
 * Moshi-serialized data holding a call type, a requestRole defaulting to "helped", and
 * participantUid strings.
 */
package com.brarinix.app.core.data.repositories

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchRoomCallRequestDto(
    val callType : String,
    val requestRole : String  = "helped",
    val participantUid : List<String>
)
