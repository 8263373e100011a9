/*
 * Defines a logging sink with a runtime on/off switch and four levels; only the error level
 * carries a throwable.
 */
package bluetooth

interface Logger {
    val isLoggable: Boolean
    fun setLoggable(loggable: Boolean)

    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warn(tag: String, message: String)
    fun error(tag: String, message: String, throwable: Throwable)
}
