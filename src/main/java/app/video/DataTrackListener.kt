package app.video

import com.brarinix.clickreproduction.TouchInputEvent
import com.squareup.moshi.Moshi
import com.twilio.video.RemoteDataTrack
import java.nio.ByteBuffer
import timber.log.Timber

/**
 * Text messages are the other participant's touch inputs, TouchInputEvent JSON: each one read is
 * handed to onTouchInput, one that does not parse is only logged. Bytes are only logged. Open so
 * subclasses can handle messages.
 */
open class DataTrackListener(
  moshi: Moshi,
  private val onTouchInput: (TouchInputEvent) -> Unit,
) : RemoteDataTrack.Listener {
  private val touchInputAdapter = moshi.adapter(TouchInputEvent::class.java)

  override fun onMessage(remoteDataTrack: RemoteDataTrack, messageBuffer: ByteBuffer) {
    Timber.d("Received new bytes in the data track")
  }

  override fun onMessage(remoteDataTrack: RemoteDataTrack, message: String) {
    Timber.d("Received new messages in the data track")
    try {
      touchInputAdapter.fromJson(message)?.let(onTouchInput)
    } catch (e: Exception) {
      Timber.w(e, "The data track message is not a touch input")
    }
  }
}
