/*
 * Holds an empty action used as the Link Arrow sample's click handler.
 */
package app.ui.components

object LinkArrowAction {
  fun doNothing() {
    return
  }
}
