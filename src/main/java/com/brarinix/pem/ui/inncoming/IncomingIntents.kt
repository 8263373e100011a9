/*
 * Builds Intents that open PemActivity for call and video flows, and wraps some of them in
 * activity PendingIntents. The three call-action helpers set an action on the receiver Intent in
 * place, then share pendingIntent with its fixed request code 0 and cached flags. The action is
 * therefore what keeps those PendingIntents apart.
 */
package com.brarinix.pem.ui.inncoming

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import auth.model.SimpleUser

// FLAG_IMMUTABLE is added on API 31 (Android 12) and later.
private val pendingFlags = lazy {
    PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
}

/**
 * With request code 0 and FLAG_UPDATE_CURRENT, a later call for an Intent that matches an earlier
 * one in action and component returns the same PendingIntent, with its extras replaced.
 */
inline fun Intent.pendingIntent(context: Context) =
    PendingIntent.getActivity(context, 0, this, pendingIntentFlags())


fun Intent.incomingPendingIntent(context: Context): PendingIntent = apply {
    action = PemActivity.CallAction.INCOMING.action
}.pendingIntent(context)

fun Intent.acceptPendingIntent(context: Context): PendingIntent = apply {
    action = PemActivity.CallAction.ACCEPT.action
}.pendingIntent(context)


fun Intent.declinePendingIntent(context: Context): PendingIntent = apply {
    action = PemActivity.CallAction.DECLINE.action
}.pendingIntent(context)

fun pendingIntentFlags() = pendingFlags.value

fun createVideoTokenIntent(videoToken: String, user:SimpleUser,context: Context) =
    Intent(context, PemActivity::class.java).apply {
        // The activity starts as the root of a fresh task, and any existing task is cleared.
        // NEW_TASK also allows starting it from a non-activity context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra("user",user)
        putExtra("video_token", videoToken)
    }

fun createEmitIntent(videoToken: String, user:SimpleUser,context: Context) =
    Intent(context, PemActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra("user",user)
        action = PemActivity.CallAction.EMIT.action
        putExtra("video_token", videoToken)
    }

fun createRoomActionIntent(roomName: String, action: String,context: Context) =
    Intent(context, PemActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra("room_name", roomName)
        this.action = action
    }
