/*
 * Holds a shared prefix string that can be prepended to log tags.
 */
package bluetooth

object LoggingConstants {
    const val TAG_PREFIX = "AS/"
}
