/*
 * Declares one read-only flag through which implementers report availability.
 */
package bluetooth

interface Availability {
    val isAvailable: Boolean
}
