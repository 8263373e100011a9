/*
 * Holds an empty action used as the Link Dropdown sample's click handler.
 */
package app.ui.components

object LinkDropdownAction {
  fun doNothing() {
    return
  }
}
