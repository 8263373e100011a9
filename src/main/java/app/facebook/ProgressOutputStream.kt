/*
 * Counts bytes written instead of storing them, and charges each count to whichever request was
 * last set as current. Each request gets one RequestProgress, created on its first counted write
 * and kept in progressMap. batchBytesWritten totals the counts across all requests.
 */
package app.facebook

import android.os.Handler
import com.facebook.GraphRequest as Request
import com.facebook.RequestProgress
import java.io.OutputStream

internal class ProgressOutputStream(private val callbackHandler: Handler?):
    OutputStream(),RequestOutputStream {
    private var currentRequest: Request? = null
    private var currentProgress:RequestProgress? = null
    var batchBytesWritten = 0
        private set
    val progressMap: MutableMap<Request, RequestProgress> = HashMap()

    override fun setCurrentRequest(request: Request?) {
        currentRequest = request
        currentProgress = if (request != null) {
            progressMap[request]
        } else {
            null
        }
    }
   fun addProgress(size:Long){
       // Writes made before any request is set, or after it is set to null, are not counted
       // anywhere.
       if (currentRequest==null){
           return
       }
       if (currentProgress==null){
           currentProgress = RequestProgress(callbackHandler, currentRequest!!)
           progressMap[currentRequest!!] = currentProgress!!
       }
           currentProgress!!.addProgress(size)
           batchBytesWritten += size.toInt()
   }

    override fun write(buffer: ByteArray) {
        addProgress(buffer.size.toLong())
    }

    /**
     * Only length is counted; the offset and the buffer's contents are ignored.
     */
    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        addProgress(length.toLong())
    }

    override fun write(oneByte: Int) {
        addProgress(1)
    }

}
