package app.facebook

import com.facebook.GraphRequest

/** A stream told which request the bytes written next belong to. */
interface RequestOutputStream {
    fun setCurrentRequest(request: GraphRequest?)
}
