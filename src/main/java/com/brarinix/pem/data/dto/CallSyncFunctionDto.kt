/*
 * Carries the action, call type, room, optional tokenFcm and the other participant's uid as JSON.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class CallSyncFunctionDto(
    val action: String,
    val callType: String,
    val roomId: String,
    val tokenFcm: String?,
    val otherParticipantUid: String
)
