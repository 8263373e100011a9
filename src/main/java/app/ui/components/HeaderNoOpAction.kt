/*
 * Holds an empty action used as the first sample header's back-click handler.
 */
package app.ui.components

object HeaderNoOpAction {
  fun doNothing() {
    return
  }
}
