/*
 * Carries one call notification as five plain strings, all required and non-null.
 */
package app.callsync

data class CallSyncNotificationDto(val type:String,val action:String,
                                   val roomId: String,val callType:String,
                                   val userUid:String,
                                   )
