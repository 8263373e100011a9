package app.video

import com.twilio.video.RemoteDataTrack
import java.nio.ByteBuffer
import z70.b_2

/**
 * Both overloads only log and never read the message or track. Open so subclasses can handle
 * messages.
 */
open class DataTrackListener : RemoteDataTrack.Listener {
  override fun onMessage(remoteDataTrack: RemoteDataTrack, messageBuffer: ByteBuffer) {
    b_2.a.a("Received new bytes in the data track")
  }

  override fun onMessage(remoteDataTrack: RemoteDataTrack, message: String) {
    b_2.a.a("Received new messages in the data track")
  }
}
