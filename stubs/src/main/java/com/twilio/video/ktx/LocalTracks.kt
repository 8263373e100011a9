// Stand-in for the Twilio Kotlin extensions com.twilio.video.ktx (track builders), for tests and
// local runs: in one process, with no network and no media.
package com.twilio.video.ktx

import android.content.Context
import com.twilio.video.LocalAudioTrack
import com.twilio.video.LocalDataTrack
import com.twilio.video.LocalVideoTrack
import com.twilio.video.VideoCapturer

/** Null when the track could not be created (a ScreenCapturer without screen-capture consent). */
fun createLocalVideoTrack(
  context: Context,
  enabled: Boolean,
  videoCapturer: VideoCapturer,
  name: String? = null,
): LocalVideoTrack? = LocalVideoTrack.create(context, enabled, videoCapturer, name)

fun createLocalAudioTrack(context: Context, enabled: Boolean, name: String? = null): LocalAudioTrack? =
  LocalAudioTrack.create(context, enabled, name)

fun createLocalDataTrack(context: Context): LocalDataTrack? = LocalDataTrack.create(context)
