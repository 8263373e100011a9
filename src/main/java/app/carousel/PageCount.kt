/*
 * Supplies the onboarding pager's fixed page count of 3 as a function object.
 */
package app.carousel

object PageCount : () -> Int {
    override fun invoke(): Int {
        return 3
    }
}
