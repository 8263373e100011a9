/*
 * Holds an empty action used as the Link Default sample's click handler.
 */
package app.ui.components

object LinkDefaultAction {
  fun doNothing() {
    return
  }
}
