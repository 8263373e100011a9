package com.selbelia

import com.google.firebase.messaging.RemoteMessage

/** A push for the app's FirebaseMsgListener; [inAppMsg] is true for an in-app message. */
class RemoteMessageWrap(val remoteMessage: RemoteMessage, val inAppMsg: Boolean)
