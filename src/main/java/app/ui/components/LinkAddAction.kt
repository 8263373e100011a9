/*
 * Holds an empty action used as the Link Add sample's click handler.
 */
package app.ui.components

object LinkAddAction {
  fun doNothing() {
    return
  }
}
