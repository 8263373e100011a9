/*
 * Turns a remote participant's track state into a cold Flow of TrackAvailability events, each
 * pairing a video, audio or data track with a true or false flag. Collecting the flow first emits
 * true for each track that is currently present, subscribed and enabled. It then registers a
 * listener that emits true on each subscription, and false on each unsubscription or failed
 * subscription. The flow stays open until the collector cancels or the channel is closed.
 */
package app.video.room

import app.video.RoomParticipantListener
import app.video.room.TrackAvailability.AudioTrackAvailability
import app.video.room.TrackAvailability.DataTrackAvailability
import app.video.room.TrackAvailability.VideoTrackAvailability
import com.twilio.video.RemoteAudioTrack
import com.twilio.video.RemoteAudioTrackPublication
import com.twilio.video.RemoteDataTrack
import com.twilio.video.RemoteDataTrackPublication
import com.twilio.video.RemoteParticipant
import com.twilio.video.RemoteVideoTrack
import com.twilio.video.RemoteVideoTrackPublication
import com.twilio.video.TwilioException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The getter builds a new callbackFlow on every access, and the block runs once per collection, so
 * two collectors each get their own initial snapshot and each call setListener on the same
 * participant.
 */
val RemoteParticipant.eventFlowListener: Flow<TrackAvailability>
    get() = callbackFlow {
        // Initial snapshot: a publication is skipped when its track is null or when it is not both
        // subscribed and enabled; for example a video track that is subscribed but disabled emits
        // nothing here.
        remoteVideoTracks.forEach { remoteVideoTrackPublication ->
            remoteVideoTrackPublication.remoteVideoTrack?.let { remoteVideoTrack ->
                if (remoteVideoTrackPublication.isTrackSubscribed &&
                    remoteVideoTrackPublication.isTrackEnabled
                ) {
                    trySend(VideoTrackAvailability(remoteVideoTrack, true))
                }
            }
        }

        // Same snapshot rule, applied to audio publications.
        remoteAudioTracks.forEach { remoteAudioTrackPublication ->
            remoteAudioTrackPublication.remoteAudioTrack?.let { remoteAudioTrack ->
                if (remoteAudioTrackPublication.isTrackSubscribed &&
                    remoteAudioTrackPublication.isTrackEnabled
                ) {
                    trySend(AudioTrackAvailability(remoteAudioTrack, true))
                }
            }
        }

        // Same snapshot rule, applied to data publications.
        remoteDataTracks.forEach { remoteDataTrackPublication ->
            remoteDataTrackPublication.remoteDataTrack?.let { remoteDataTrack ->
                if (remoteDataTrackPublication.isTrackSubscribed &&
                    remoteDataTrackPublication.isTrackEnabled
                ) {
                    trySend(DataTrackAvailability(remoteDataTrack, true))
                }
            }
        }

        // Each overridden callback maps to one emission: subscribed sends true, while unsubscribed
        // and subscription failure send false.
        val roomParticipantListener = object : RoomParticipantListener() {
            override fun onAudioTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication,
                remoteAudioTrack: RemoteAudioTrack
            ) {
                trySend(AudioTrackAvailability(remoteAudioTrack, true))
            }

            override fun onAudioTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication,
                twilioException: TwilioException
            ) {
                // The failure callback gets no track argument, so the track is read from the
                // publication, and nothing is emitted when the publication holds none.
                remoteAudioTrackPublication.remoteAudioTrack?.let { remoteAudioTrack ->
                    trySend(AudioTrackAvailability(remoteAudioTrack, false))
                }
            }

            override fun onAudioTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteAudioTrackPublication: RemoteAudioTrackPublication,
                remoteAudioTrack: RemoteAudioTrack
            ) {
                // Unsubscription passes the track itself, so a false event is sent for it without
                // a null check.
                trySend(AudioTrackAvailability(remoteAudioTrack, false))
            }

            override fun onDataTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                remoteDataTrack: RemoteDataTrack
            ) {
                trySend(DataTrackAvailability(remoteDataTrack, true))
            }

            override fun onDataTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                twilioException: TwilioException
            ) {
                // As with audio, a failure sends nothing when the publication has no track.
                remoteDataTrackPublication.remoteDataTrack?.let { remoteDataTrack ->
                    trySend(DataTrackAvailability(remoteDataTrack, false))
                }
            }

            override fun onDataTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteDataTrackPublication: RemoteDataTrackPublication,
                remoteDataTrack: RemoteDataTrack
            ) {
                trySend(DataTrackAvailability(remoteDataTrack, false))
            }

            override fun onVideoTrackSubscribed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                remoteVideoTrack: RemoteVideoTrack
            ) {
                trySend(VideoTrackAvailability(remoteVideoTrack, true))
            }

            override fun onVideoTrackSubscriptionFailed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                twilioException: TwilioException
            ) {
                // As with audio and data, a failure sends nothing when the publication has no
                // track.
                remoteVideoTrackPublication.remoteVideoTrack?.let {
                    trySend(VideoTrackAvailability(it, false))
                }
            }

            override fun onVideoTrackUnsubscribed(
                remoteParticipant: RemoteParticipant,
                remoteVideoTrackPublication: RemoteVideoTrackPublication,
                remoteVideoTrack: RemoteVideoTrack
            ) {
                trySend(VideoTrackAvailability(remoteVideoTrack, false))
            }
        }

        // Registered only after the snapshot has been sent, so every snapshot event comes before
        // any listener event in the channel.
        setListener(roomParticipantListener)

        // Suspends the producer until the collector cancels or the channel closes, so the listener
        // callbacks can keep sending until then; the block then closes the channel.
        awaitClose { channel.close() }
    }
