/*
 * Converts a call-participant notification into a SimpleUser built from its uid, name and picture.
 */
package app.callsync

import auth.model.SimpleUser
import com.brarinix.pem.data.dto.CallParticipantNotificationDto

fun CallParticipantNotificationDto.asSimpleUser(): SimpleUser {
    return SimpleUser(uid,name,picture)
}
