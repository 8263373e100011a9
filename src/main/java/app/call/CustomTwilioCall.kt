/*
 * Pairs a call's type with its room name in one value.
 */
package app.call

data class CustomTwilioCall(
    val callType: CallType,
    val roomName: String
)
