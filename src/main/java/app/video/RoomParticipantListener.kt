package app.video

import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.TwilioException
import timber.log.Timber

/**
 * Every callback here that has a body only logs; none keeps state or reads the participant,
 * publication or track arguments. Open so subclasses can react to particular events.
 */
open class RoomParticipantListener : RemoteParticipant.Listener {

  /**
   * Enable and disable events receive only the publication, not a track object, unlike the
   * subscribe and unsubscribe events.
   */
  override fun onAudioTrackDisabled(
    remoteParticipant: RemoteParticipant,
    remoteAudioTrackPublication: RemoteAudioTrackPublication
  ) {
    Timber.d("Audio track disabled")

  }

  override fun onAudioTrackEnabled(
    remoteParticipant: RemoteParticipant,
    remoteAudioTrackPublication: RemoteAudioTrackPublication
  ) {
    Timber.d("Audio track enable")

  }

  override fun onAudioTrackPublished(
    remoteParticipant: RemoteParticipant,
    remoteAudioTrackPublication: RemoteAudioTrackPublication
  ) {
    Timber.d("Audio track published")

  }

  /**
   * Subscribe callbacks also hand over the track itself; it is not retained here.
   */
  override fun onAudioTrackSubscribed(
    remoteParticipant: RemoteParticipant,
    remoteAudioTrackPublication: RemoteAudioTrackPublication,
    remoteAudioTrack: RemoteAudioTrack
  ) {
    Timber.d("Audio track subscribed")

  }

  override fun onAudioTrackSubscriptionFailed(
    remoteParticipant: RemoteParticipant,
    remoteAudioTrackPublication: RemoteAudioTrackPublication,
    twilioException: TwilioException
  ) {
    // Failure callbacks log via c and pass the exception along with the message, unlike the plain
    // a calls.
    Timber.e(twilioException, "Audio track subscription failed")

  }

  override fun onAudioTrackUnpublished(
    remoteParticipant: RemoteParticipant,
    remoteAudioTrackPublication: RemoteAudioTrackPublication
  ) {
    Timber.d("Audio track unpublished")


  }

  /**
   * Unsubscribe still receives the track; nothing here holds a reference to release.
   */
  override fun onAudioTrackUnsubscribed(
    remoteParticipant: RemoteParticipant,
    remoteAudioTrackPublication: RemoteAudioTrackPublication,
    remoteAudioTrack: RemoteAudioTrack
  ) {
    Timber.d("Audio track unsubscribed")

  }

  override fun onDataTrackPublished(
    remoteParticipant: RemoteParticipant,
    remoteDataTrackPublication: RemoteDataTrackPublication
  ) {
    Timber.d("Data track published")

  }

  override fun onDataTrackSubscribed(
    remoteParticipant: RemoteParticipant,
    remoteDataTrackPublication: RemoteDataTrackPublication,
    remoteDataTrack: RemoteDataTrack
  ) {
    Timber.d("Data track subscribed")

  }

  override fun onDataTrackSubscriptionFailed(
    remoteParticipant: RemoteParticipant,
    remoteDataTrackPublication: RemoteDataTrackPublication,
    twilioException: TwilioException
  ) {
    // Same failure pattern as audio: the exception is passed with the message.
    Timber.e(twilioException, "Data track subscription failure")

  }

  override fun onDataTrackUnpublished(
    remoteParticipant: RemoteParticipant,
    remoteDataTrackPublication: RemoteDataTrackPublication
  ) {
    Timber.d("Data track unpublished")

  }

  override fun onDataTrackUnsubscribed(
    remoteParticipant: RemoteParticipant,
    remoteDataTrackPublication: RemoteDataTrackPublication,
    remoteDataTrack: RemoteDataTrack
  ) {
    Timber.d("Data track unsubscribed")

  }

  override fun onVideoTrackDisabled(
    remoteParticipant: RemoteParticipant,
    remoteVideoTrackPublication: RemoteVideoTrackPublication
  ) {
    Timber.d("Video track disabled")

  }

  override fun onVideoTrackEnabled(
    remoteParticipant: RemoteParticipant,
    remoteVideoTrackPublication: RemoteVideoTrackPublication
  ) {
    Timber.d("Video track enabled")

  }

  override fun onVideoTrackPublished(
    remoteParticipant: RemoteParticipant,
    remoteVideoTrackPublication: RemoteVideoTrackPublication
  ) {
    Timber.d("Video track published")

  }

  override fun onVideoTrackSubscribed(
    remoteParticipant: RemoteParticipant,
    remoteVideoTrackPublication: RemoteVideoTrackPublication,
    remoteVideoTrack: RemoteVideoTrack
  ) {
    Timber.d("Video track subscribed")

  }

  override fun onVideoTrackSubscriptionFailed(
    remoteParticipant: RemoteParticipant,
    remoteVideoTrackPublication: RemoteVideoTrackPublication,
    twilioException: TwilioException
  ) {
    // The exception is passed to c, matching the audio and data failure callbacks.
    Timber.e(twilioException, "Video track subscription failed")

  }

  override fun onVideoTrackUnpublished(
    remoteParticipant: RemoteParticipant,
    remoteVideoTrackPublication: RemoteVideoTrackPublication
  ) {
    Timber.d("Video track unpublished")

  }

  override fun onVideoTrackUnsubscribed(
    remoteParticipant: RemoteParticipant,
    remoteVideoTrackPublication: RemoteVideoTrackPublication,
    remoteVideoTrack: RemoteVideoTrack
  ) {
    Timber.d("Video track unsubscribed")

  }

}
