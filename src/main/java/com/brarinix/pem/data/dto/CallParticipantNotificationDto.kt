/*
 * Holds a participant's name, uid and optional picture for JSON mapping.
 */
package com.brarinix.pem.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallParticipantNotificationDto(
    val name: String,
    val uid: String,
    val picture: String?
)
