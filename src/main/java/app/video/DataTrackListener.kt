package app.video

import com.twilio.video.RemoteDataTrack
import java.nio.ByteBuffer
import timber.log.Timber

/**
 * Both overloads only log and never read the message or track. Open so subclasses can handle
 * messages.
 */
open class DataTrackListener : RemoteDataTrack.Listener {
  override fun onMessage(remoteDataTrack: RemoteDataTrack, messageBuffer: ByteBuffer) {
    Timber.d("Received new bytes in the data track")
  }

  override fun onMessage(remoteDataTrack: RemoteDataTrack, message: String) {
    Timber.d("Received new messages in the data track")
  }
}
